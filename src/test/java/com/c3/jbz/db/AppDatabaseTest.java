/*
 * Exercises each DAO on the app database through Background, since Room rejects main-thread
 * queries. For the three list tables it inserts a row, replaces it by msgId, and adds a newer row
 * and another user's row. It then checks the user filter, newest-first order and that dates come
 * back whole, before deleting one row. The H5 table is checked for multi-row insert and lookup by
 * key. The last test builds a version-1 file by hand and checks that opening it keeps the data and
 * adds the H5 table.
 */
package com.c3.jbz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.c3.jbz.Background;
import com.c3.jbz.app.C3App;
import com.c3.jbz.model.Logistics;
import com.c3.jbz.model.MessageInfo;
import com.c3.jbz.model.MessageInfoH5;
import com.c3.jbz.model.Notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Seconds are set so the round trip through the INTEGER date columns shows they are kept.
     */
    private static final LocalDateTime OLD = LocalDateTime.of(2020, 1, 2, 3, 4, 5);
    private static final LocalDateTime NEW = LocalDateTime.of(2021, 6, 7, 8, 9, 10);

    private final AppDatabase db = C3App.instance.getDatabase();

    @Test
    public void messagesStoreReplaceFilterOrderAndDelete() throws Exception {
        MessageInfo old = new MessageInfo("m1", "t1", "b", "h", "f", OLD, "l1", 1, OLD, "u");
        MessageInfo mine = new MessageInfo("m2", "t2", "b", "h", "f", NEW, "l2", 2, NEW, "u");
        Background.run(() -> {
            // m1 is inserted twice and the second insert replaces the first, so the title read
            // back is t1, not first.
            db.messageInfoDao().insert(new MessageInfo("m1", "first", null, null, null, OLD, null, 1, OLD, "u"));
            db.messageInfoDao().insert(old);
            db.messageInfoDao().insert(mine);
            // m3 has a newer date but belongs to another user, so findByUserId must leave it out.
            db.messageInfoDao().insert(new MessageInfo("m3", "t3", null, null, null, NEW, null, 3, NEW, "other"));
        });
        List<MessageInfo> rows = Background.load(db.messageInfoDao().findByUserId("u"));
        // m1 and m2 remain, m2 first because it is newer.
        assertEquals(2, rows.size());
        assertEquals("m2", rows.get(0).msgId);
        assertEquals(NEW, rows.get(0).date);
        assertEquals(NEW, rows.get(0).receiveTime);
        assertEquals("t1", rows.get(1).title);
        assertEquals(OLD, rows.get(1).date);

        // Deleting matches the stored row by msgId, so only m2 goes and m1 stays.
        Background.run(() -> db.messageInfoDao().deleteAll(Arrays.asList(mine)));
        rows = Background.load(db.messageInfoDao().findByUserId("u"));
        assertEquals(1, rows.size());
        assertEquals("m1", rows.get(0).msgId);
    }

    @Test
    public void noticesStoreReplaceFilterOrderAndDelete() throws Exception {
        Notice mine = new Notice("n2", "t2", NEW, "l2", 2, NEW, "u");
        Background.run(() -> {
            db.noticeDao().insert(new Notice("n1", "first", OLD, null, 1, OLD, "u"));
            // Same msgId as the row above, so this replaces it.
            db.noticeDao().insert(new Notice("n1", "t1", OLD, "l1", 1, OLD, "u"));
            db.noticeDao().insert(mine);
            // Left out of user u's list even though it is as new as n2.
            db.noticeDao().insert(new Notice("n3", "t3", NEW, null, 3, NEW, "other"));
        });
        List<Notice> rows = Background.load(db.noticeDao().findByUserId("u"));
        assertEquals(2, rows.size());
        assertEquals("n2", rows.get(0).msgId);
        assertEquals(NEW, rows.get(0).receiveTime);
        assertEquals("t1", rows.get(1).title);
        assertEquals(OLD, rows.get(1).date);

        // Only n2 is removed, leaving n1 as the single row.
        Background.run(() -> db.noticeDao().deleteAll(Arrays.asList(mine)));
        rows = Background.load(db.noticeDao().findByUserId("u"));
        assertEquals(1, rows.size());
        assertEquals("n1", rows.get(0).msgId);
    }

    @Test
    public void logisticsStoreReplaceFilterOrderAndDelete() throws Exception {
        Logistics mine = new Logistics("g2", "t2", NEW, "l2", "sent", "pic", "E2", 2, NEW, "u");
        Background.run(() -> {
            // Nulls in every nullable column are accepted, then overwritten by the next insert
            // with msgId g1.
            db.logisticsDao().insert(new Logistics("g1", "first", OLD, null, null, null, null, 1, OLD, "u"));
            db.logisticsDao().insert(new Logistics("g1", "t1", OLD, "l1", "ok", "p", "E1", 1, OLD, "u"));
            db.logisticsDao().insert(mine);
            db.logisticsDao().insert(new Logistics("g3", "t3", NEW, null, null, null, null, 3, NEW, "other"));
        });
        List<Logistics> rows = Background.load(db.logisticsDao().findByUserId("u"));
        assertEquals(2, rows.size());
        assertEquals("g2", rows.get(0).msgId);
        // expressNo checks a column only this table has.
        assertEquals("E2", rows.get(0).expressNo);
        assertEquals(NEW, rows.get(0).receiveTime);
        assertEquals("t1", rows.get(1).title);
        assertEquals(OLD, rows.get(1).date);

        Background.run(() -> db.logisticsDao().deleteAll(Arrays.asList(mine)));
        rows = Background.load(db.logisticsDao().findByUserId("u"));
        assertEquals(1, rows.size());
        assertEquals("g1", rows.get(0).msgId);
    }

    @Test
    public void h5ContentsInsertedTogetherAreFoundByKey() throws Exception {
        // Both rows go in through one varargs insert.
        Background.run(() -> db.messageInfoH5Dao().insert(new MessageInfoH5("a", "1"), new MessageInfoH5("b", "2")));
        assertEquals("1", Background.call(() -> db.messageInfoH5Dao().findByKeyId("a")).content);
        assertEquals("2", Background.call(() -> db.messageInfoH5Dao().findByKeyId("b")).content);
        // A key that was never stored gives null rather than an error.
        assertNull(Background.call(() -> db.messageInfoH5Dao().findByKeyId("none")));
    }

    @Test
    public void versionOneDatabaseIsMigrated() throws Exception {
        // Writes the version-1 tables by hand into xs.db, the file this test then reads through
        // the app database.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(C3App.instance.getDatabasePath("xs.db"), null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `MessageInfo` (`msgId` TEXT NOT NULL, `title` TEXT, `body` TEXT, `head` TEXT, `foot` TEXT, `date` INTEGER, `clickLink` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `Notice` (`msgId` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `clickLink` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `Logistics` (`msgId` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `clickLink` TEXT, `status` TEXT, `goodsPic` TEXT, `expressNo` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table VALUES(42, 'version1')");
        // A notice for user u that must survive the migration.
        v1.execSQL("INSERT INTO Notice VALUES('n1', 'kept', 1000, null, 1, 2000, 'u')");
        // Marks the file as version 1, so the app database migrates it from there.
        v1.setVersion(1);
        v1.close();

        // Reading the notices after the file was written shows the row kept through the migration.
        List<Notice> rows = Background.load(db.noticeDao().findByUserId("u"));
        assertEquals("kept", rows.get(0).title);
        // MessageInfoH5 is not among the version-1 tables, so a working insert shows the migration
        // created it.
        Background.run(() -> db.messageInfoH5Dao().insert(new MessageInfoH5("k", "v")));
        assertEquals("v", Background.call(() -> db.messageInfoH5Dao().findByKeyId("k")).content);
    }
}
