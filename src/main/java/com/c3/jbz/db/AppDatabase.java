package com.c3.jbz.db;

import android.arch.b.b.f;

import com.c3.jbz.db.dao.LogisticsDao;
import com.c3.jbz.db.dao.MessageInfoDao;
import com.c3.jbz.db.dao.MessageInfoH5Dao;
import com.c3.jbz.db.dao.NoticeDao;

public abstract class AppDatabase extends f {
    public abstract MessageInfoDao messageInfoDao();
    public abstract NoticeDao noticeDao();
    public abstract LogisticsDao logisticsDao();
    public abstract MessageInfoH5Dao messageInfoH5Dao();

    /**
     * Upgrading from version 1 only adds MessageInfoH5. This SQL must match the MessageInfoH5
     * column check in AppDatabase_Impl, or opening throws IllegalStateException.
     */
    public static final android.arch.b.b.a.a MIGRATION_1_2 = new android.arch.b.b.a.a(1, 2) {
        @Override
        public void a(android.arch.b.a.b database) {
            database.c("CREATE TABLE `MessageInfoH5` (`keyId` TEXT not null, `content` TEXT, PRIMARY KEY(`keyId`))");
        }
    };
}
