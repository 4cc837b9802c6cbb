/*
 * Declares the database with one accessor for each of four DAOs and a migration from schema
 * version 1 to 2. The migration adds the MessageInfoH5 table, whose shape must match what the
 * version-2 schema check expects.
 */
package com.c3.jbz.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.c3.jbz.db.dao.LogisticsDao;
import com.c3.jbz.db.dao.MessageInfoDao;
import com.c3.jbz.db.dao.MessageInfoH5Dao;
import com.c3.jbz.db.dao.NoticeDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract MessageInfoDao messageInfoDao();
    public abstract NoticeDao noticeDao();
    public abstract LogisticsDao logisticsDao();
    public abstract MessageInfoH5Dao messageInfoH5Dao();

    /**
     * Creates only MessageInfoH5 with keyId as a non-null TEXT primary key and content as nullable
     * TEXT. validateMigration in AppDatabase_Impl compares this table against exactly that layout
     * after migrating, so any change here that differs from it fails with IllegalStateException.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `MessageInfoH5` (`keyId` TEXT not null, `content` TEXT, PRIMARY KEY(`keyId`))");
        }
    };
}
