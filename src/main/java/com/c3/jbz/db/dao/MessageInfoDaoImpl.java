/*
 * Persists MessageInfo rows in a Room database and exposes them per user. The constructor prepares
 * an upsert adapter that binds all ten columns and a delete adapter keyed on msgId. insert and
 * deleteAll wrap those adapters in transactions, while findByUserId builds LiveData that queries
 * again whenever the MessageInfo table is invalidated. The fields date and receiveTime are stored
 * as Long timestamps via DateConverter and turned back into LocalDateTime on read.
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
import com.c3.jbz.model.MessageInfo;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessageInfoDaoImpl implements MessageInfoDao {
    /**
     * One database serves every method here, so writes from insert and deleteAll reach the
     * invalidation tracker that findByUserId listens to.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<MessageInfo> insertionAdapter;

    /**
     * Only its delete query is defined, so this adapter removes rows and never updates them.
     */
    private final EntityDeletionOrUpdateAdapter<MessageInfo> deletionAdapter;

    public MessageInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessageInfo>(database) {
            @Override
            public String createQuery() {
                // A row whose unique key already exists is replaced rather than rejected.
                // Placeholder positions follow this column list: body is 3, date is 6,
                // notificationId is 8 and receiveTime is 9.
                return "INSERT OR REPLACE INTO `MessageInfo`(`msgId`,`title`,`body`,`head`,`foot`,`date`,`clickLink`,`notificationId`,`receiveTime`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
                // Each nullable String takes bindNull when absent, so a missing body, head or foot
                // is stored as NULL rather than as text.
                if (value.msgId == null) stmt.bindNull(1);
                else stmt.bindString(1, value.msgId);
                if (value.title == null) stmt.bindNull(2);
                else stmt.bindString(2, value.title);
                if (value.body == null) stmt.bindNull(3);
                else stmt.bindString(3, value.body);
                if (value.head == null) stmt.bindNull(4);
                else stmt.bindString(4, value.head);
                if (value.foot == null) stmt.bindNull(5);
                else stmt.bindString(5, value.foot);
                // DateConverter maps the date to a Long; if it yields null, column 6 is NULL and
                // later reads back as a null date.
                Long _tmp;
                _tmp = DateConverter.dateToTimestamp(value.date);
                if (_tmp == null) stmt.bindNull(6);
                else stmt.bindLong(6, _tmp);
                if (value.clickLink == null) stmt.bindNull(7);
                else stmt.bindString(7, value.clickLink);
                // No null branch here: notificationId is always written as a number at position 8.
                stmt.bindLong(8, value.notificationId);
                Long _tmp_1;
                _tmp_1 = DateConverter.dateToTimestamp(value.receiveTime);
                if (_tmp_1 == null) stmt.bindNull(9);
                else stmt.bindLong(9, _tmp_1);
                if (value.userId == null) stmt.bindNull(10);
                else stmt.bindString(10, value.userId);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MessageInfo>(database) {
            @Override
            public String createQuery() {
                // Deletion matches msgId only; an entity whose msgId is null binds NULL, which
                // compares as unknown, and so removes no row.
                return "DELETE FROM `MessageInfo` WHERE `msgId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
                if (value.msgId == null) stmt.bindNull(1);
                else stmt.bindString(1, value.msgId);
            }
        };
    }

    @Override
    public void insert(MessageInfo messageInfo) {
        // Committing needs setTransactionSuccessful; an exception skips it, and endTransaction
        // then discards the insert.
        database.beginTransaction();
        try {
            insertionAdapter.insert(messageInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<MessageInfo> messageInfoList) {
        this.database.beginTransaction();
        try {
            // Each message in the list is deleted by its own execution of the shared statement.
            // All of them share this transaction, so either every row goes or none does. An empty
            // list commits without touching the table.
            this.deletionAdapter.handleMultiple(messageInfoList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<MessageInfo>> findByUserId(String userId) {
        // The statement is acquired once and kept for every later compute, so it cannot be
        // released here. A descending receiveTime puts the latest messages first, with NULL
        // receiveTime rows at the end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageInfo where userId=? order by receiveTime desc", 1);
        int _argIndex = 1;
        // A null userId binds NULL; userId = NULL matches no row, so the emitted list is empty.
        if (userId == null) _statement.bindNull(_argIndex);
        else _statement.bindString(_argIndex, userId);
        // compute runs off the main thread each time the LiveData becomes active for the first
        // time or is invalidated, and its list is posted to observers.
        return new ComputableLiveData<List<MessageInfo>>() {
            // The invalidation tracker references this observer weakly. This field is the strong
            // reference that keeps it alive as long as the LiveData is.
            private Observer observer;

            @Override
            protected List<MessageInfo> compute() {
                // re-run the query whenever the table changes
                if (observer == null) {
                    observer = new Observer("MessageInfo") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered just once thanks to the null check, so computing again does not
                    // pile up observers.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }

                final Cursor _cursor = database.query(_statement);
                try {
                    // Looking columns up by name makes the read independent of the table's column
                    // order; an absent column raises an exception.
                    final int _cursorIndexOfMsgid = _cursor.getColumnIndexOrThrow("msgId");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
                    final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
                    final int _cursorIndexOfFoot = _cursor.getColumnIndexOrThrow("foot");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfClickLink = _cursor.getColumnIndexOrThrow("clickLink");
                    final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
                    final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("receiveTime");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");

                    // Capacity comes from the cursor's row count; with no rows the result is an
                    // empty list, never null.
                    final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MessageInfo _item;
                        final String _tmpMsgid;
                        _tmpMsgid = _cursor.getString(_cursorIndexOfMsgid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpHead;
                        _tmpHead = _cursor.getString(_cursorIndexOfHead);
                        final String _tmpFoot;
                        _tmpFoot = _cursor.getString(_cursorIndexOfFoot);
                        final LocalDateTime _tmpDate;
                        final Long _tmp;
                        // getLong would report 0 for a NULL date, so isNull decides first whether
                        // DateConverter gets null or a real timestamp.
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
                        // The constructor takes ten values in this order; body, head and foot are
                        // adjacent Strings, so a swap would compile yet mislabel the text.
                        _item = new MessageInfo(_tmpMsgid, _tmpTitle, _tmpBody, _tmpHead, _tmpFoot, _tmpDate, _tmpClickLink, _tmpNotificationId, _tmpReceiveTime, _tmpUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor on both success and exception, while
                    // the query object survives for the next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is handed back only when the garbage collector finalizes
                // this object, the point after which compute can no longer run.
                _statement.release();
            }
        }.getLiveData();
    }
}
