/*
 * Writes and reads MessageInfoH5 rows, each a keyId paired with a content string. insert upserts
 * every entity it is given inside one transaction. findByKeyId runs a single blocking query and
 * returns the first matching row, or null when none matches. Because that query is used only once,
 * its pooled statement is released as soon as the cursor is closed.
 */
package com.c3.jbz.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.c3.jbz.model.MessageInfoH5;

public class MessageInfoH5DaoImpl implements MessageInfoH5Dao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<MessageInfoH5> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<MessageInfoH5> deletionAdapter;

    public MessageInfoH5DaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessageInfoH5>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites an existing row on a unique-key clash, so saving a key
                // again refreshes its content.
                return "INSERT OR REPLACE INTO `MessageInfoH5`(`keyId`,`content`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageInfoH5 value) {
                if (value.keyId == null) stmt.bindNull(1);
                else stmt.bindString(1, value.keyId);
                if (value.content == null) stmt.bindNull(2);
                else stmt.bindString(2, value.content);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MessageInfoH5>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MessageInfoH5` WHERE `keyId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageInfoH5 value) {
                if (value.keyId == null) stmt.bindNull(1);
                else stmt.bindString(1, value.keyId);
            }
        };
    }

    @Override
    public void insert(MessageInfoH5... messageInfoH5s) {
        database.beginTransaction();
        try {
            // All varargs elements are inserted in this one transaction; an empty call writes
            // nothing, and a failure on any element rolls back the rest.
            insertionAdapter.insert(messageInfoH5s);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public MessageInfoH5 findByKeyId(String keyId) {
        // There is no LIMIT; only the first row the cursor returns is used.
        final String _sql = "SELECT * FROM MessageInfoH5 where keyId=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null keyId binds NULL, which matches no row, so the method returns null.
        if (keyId == null) _statement.bindNull(_argIndex);
        else _statement.bindString(_argIndex, keyId);

        // The query runs synchronously and blocks the calling thread until the row has been read.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("keyId");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");

            final MessageInfoH5 _result;
            // moveToFirst returns false on an empty result, and that is how a missing key becomes
            // a null return.
            if (_cursor.moveToFirst()) {
                final String _tmpKeyId;
                _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result = new MessageInfoH5(_tmpKeyId, _tmpContent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Used once only, so the statement goes back to the pool right after the cursor
            // closes.
            _statement.release();
        }
    }
}
