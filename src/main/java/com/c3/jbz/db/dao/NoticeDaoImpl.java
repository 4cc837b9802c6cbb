/*
 * Saves Notice rows to a Room database, deletes them by msgId, and publishes each user's notices
 * as LiveData. Both adapters are built once in the constructor; insert and deleteAll call them
 * inside a transaction that commits only if no exception occurs. findByUserId keeps one bound
 * query and runs it again whenever Room invalidates the Notice table. The fields date and
 * receiveTime are converted to and from Long through DateConverter.
 */
package com.c3.jbz.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.c3.jbz.db.DateConverter;
import com.c3.jbz.model.Notice;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NoticeDaoImpl implements NoticeDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Notice> insertionAdapter;

    /**
     * Provides only a delete query, keyed on msgId.
     */
    private final EntityDeletionOrUpdateAdapter<Notice> deletionAdapter;

    public NoticeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Notice>(database) {
            @Override
            public String createQuery() {
                // Seven columns map to placeholders 1 to 7: date is 3, notificationId is 5,
                // receiveTime is 6 and userId is 7. An existing row with the same unique key is
                // replaced.
                return "INSERT OR REPLACE INTO `Notice`(`msgId`,`title`,`date`,`clickLink`,`notificationId`,`receiveTime`,`userId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notice value) {
                // bindNull keeps absent Strings as SQL NULL; present values bind at the same
                // index.
                if (value.msgId == null) stmt.bindNull(1);
                else stmt.bindString(1, value.msgId);
                if (value.title == null) stmt.bindNull(2);
                else stmt.bindString(2, value.title);
                Long _tmp;
                // The Long from DateConverter decides column 3; null stores NULL, which the reader
                // maps back through isNull.
                _tmp = DateConverter.dateToTimestamp(value.date);
                if (_tmp == null) stmt.bindNull(3);
                else stmt.bindLong(3, _tmp);
                if (value.clickLink == null) stmt.bindNull(4);
                else stmt.bindString(4, value.clickLink);
                // Always written as a number, with no null branch, at position 5.
                stmt.bindLong(5, value.notificationId);
                Long _tmp_1;
                _tmp_1 = DateConverter.dateToTimestamp(value.receiveTime);
                if (_tmp_1 == null) stmt.bindNull(6);
                else stmt.bindLong(6, _tmp_1);
                if (value.userId == null) stmt.bindNull(7);
                else stmt.bindString(7, value.userId);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Notice>(database) {
            @Override
            public String createQuery() {
                // NULL = NULL is not true in SQL, so a Notice whose msgId is null removes nothing.
                return "DELETE FROM `Notice` WHERE `msgId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notice value) {
                if (value.msgId == null) stmt.bindNull(1);
                else stmt.bindString(1, value.msgId);
            }
        };
    }

    @Override
    public void insert(Notice notice) {
        // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls
        // the row back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(notice);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<Notice> noticeList) {
        database.beginTransaction();
        try {
            // Every Notice is deleted within this one transaction, so a mid-list failure undoes
            // the earlier deletes; an empty list changes nothing.
            deletionAdapter.handleMultiple(noticeList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Notice>> findByUserId(String userId) {
        // The query is kept bound for as long as the LiveData lives, because every compute reuses
        // it. Notices come newest first, and those with a NULL receiveTime sort last.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notice where userId=? order by receiveTime desc", 1);
        int _argIndex = 1;
        // Binding NULL for a null userId matches no rows and produces an empty list.
        if (userId == null) _statement.bindNull(_argIndex);
        else _statement.bindString(_argIndex, userId);
        return new ComputableLiveData<List<Notice>>() {
            // Kept as a strong reference because the tracker holds observers weakly; losing it
            // would silently stop the updates.
            private Observer observer;

            @Override
            protected List<Notice> compute() {
                // re-run the query whenever the table changes
                if (observer == null) {
                    observer = new Observer("Notice") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The surrounding null check makes this registration happen on the first
                    // compute only.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }

                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfMsgid = _cursor.getColumnIndexOrThrow("msgId");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfClickLink = _cursor.getColumnIndexOrThrow("clickLink");
                    final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
                    final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("receiveTime");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");

                    // A query with no results still returns an empty list rather than null.
                    final List<Notice> _result = new ArrayList<Notice>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Notice _item;
                        final String _tmpMsgid;
                        _tmpMsgid = _cursor.getString(_cursorIndexOfMsgid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final LocalDateTime _tmpDate;
                        final Long _tmp;
                        // Checked before getLong, which returns 0 for NULL, so a missing date
                        // stays null instead of becoming timestamp 0.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = DateConverter.timestampToDate(_tmp);
                        final String _tmpClickLink;
                        _tmpClickLink = _cursor.getString(_cursorIndexOfClickLink);
                        final int _tmpNotificationId;
                        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
                        final LocalDateTime _tmpReceiveTime;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfReceiveTime)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfReceiveTime);
                        }
                        _tmpReceiveTime = DateConverter.timestampToDate(_tmp_1);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        // Argument order must match the Notice constructor's seven parameters
                        // exactly.
                        _item = new Notice(_tmpMsgid, _tmpTitle, _tmpDate, _tmpClickLink, _tmpNotificationId, _tmpReceiveTime, _tmpUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes whether or not reading succeeds; the statement remains for
                    // later runs.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query returns to Room's pool only once this object is garbage-collected.
                _statement.release();
            }
        }.getLiveData();
    }
}
