package com.c3.jbz.db;

import android.arch.b.b.d;
import android.arch.b.b.f;
import android.arch.b.b.h;

import com.c3.jbz.db.dao.LogisticsDao;
import com.c3.jbz.db.dao.LogisticsDaoImpl;
import com.c3.jbz.db.dao.MessageInfoDao;
import com.c3.jbz.db.dao.MessageInfoDaoImpl;
import com.c3.jbz.db.dao.MessageInfoH5Dao;
import com.c3.jbz.db.dao.MessageInfoH5DaoImpl;
import com.c3.jbz.db.dao.NoticeDao;
import com.c3.jbz.db.dao.NoticeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema version (2), the CREATE statements, the column checks and the identity hash must all
 * be changed together.
 */
public class AppDatabase_Impl extends AppDatabase {
  private volatile MessageInfoDao _messageInfoDao;

  private volatile NoticeDao _noticeDao;

  private volatile LogisticsDao _logisticsDao;

  private volatile MessageInfoH5Dao _messageInfoH5Dao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
    // Version 2 here must agree with MIGRATION_1_2's target. The hash written below and the one
    // passed after this callback must be the same string.
    final h _openCallback = new h(configuration, new h.a(2) {
      @Override
      public void b(android.arch.b.a.b _db) {
        // Creates all four tables and room_master_table, then stores the identity hash in row 42.
        _db.c("CREATE TABLE IF NOT EXISTS `MessageInfo` (`msgId` TEXT NOT NULL, `title` TEXT, `body` TEXT, `head` TEXT, `foot` TEXT, `date` INTEGER, `clickLink` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Notice` (`msgId` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `clickLink` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Logistics` (`msgId` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `clickLink` TEXT, `status` TEXT, `goodsPic` TEXT, `expressNo` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `MessageInfoH5` (`keyId` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`keyId`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"12d2f8abb06389c5199cb48e6357a379\")");
      }

      @Override
      public void a(android.arch.b.a.b _db) {
        // Drops the four entity tables but leaves room_master_table in place.
        _db.c("DROP TABLE IF EXISTS `MessageInfo`");
        _db.c("DROP TABLE IF EXISTS `Notice`");
        _db.c("DROP TABLE IF EXISTS `Logistics`");
        _db.c("DROP TABLE IF EXISTS `MessageInfoH5`");
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        // b_3 is null when no callbacks were registered. Otherwise each one is called in list
        // order.
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.b_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        // The database is stored in a_4 before a(_db) and the callbacks run, so they run with it
        // already set.
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.b_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Rebuilds each table's expected shape and compares it with the live schema; any mismatch
        // throws. Map capacity equals the column count (10).
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsMessageInfo = new HashMap<String, android.arch.b.b.b.a.a_2>(10);
        // Mirrors the CREATE statement: true where the column is NOT NULL, 1 for the primary-key
        // column, 0 for the others.
        _columnsMessageInfo.put("msgId", new android.arch.b.b.b.a.a_2("msgId", "TEXT", true, 1));
        _columnsMessageInfo.put("title", new android.arch.b.b.b.a.a_2("title", "TEXT", false, 0));
        _columnsMessageInfo.put("body", new android.arch.b.b.b.a.a_2("body", "TEXT", false, 0));
        _columnsMessageInfo.put("head", new android.arch.b.b.b.a.a_2("head", "TEXT", false, 0));
        _columnsMessageInfo.put("foot", new android.arch.b.b.b.a.a_2("foot", "TEXT", false, 0));
        _columnsMessageInfo.put("date", new android.arch.b.b.b.a.a_2("date", "INTEGER", false, 0));
        _columnsMessageInfo.put("clickLink", new android.arch.b.b.b.a.a_2("clickLink", "TEXT", false, 0));
        _columnsMessageInfo.put("notificationId", new android.arch.b.b.b.a.a_2("notificationId", "INTEGER", true, 0));
        _columnsMessageInfo.put("receiveTime", new android.arch.b.b.b.a.a_2("receiveTime", "INTEGER", false, 0));
        _columnsMessageInfo.put("userId", new android.arch.b.b.b.a.a_2("userId", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysMessageInfo = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesMessageInfo = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoMessageInfo = new android.arch.b.b.b.a("MessageInfo", _columnsMessageInfo, _foreignKeysMessageInfo, _indicesMessageInfo);
        final android.arch.b.b.b.a _existingMessageInfo = android.arch.b.b.b.a.a(_db, "MessageInfo");
        // A column changed in the CREATE statement but not here, or the reverse, makes this throw
        // and report both shapes.
        if (! _infoMessageInfo.equals(_existingMessageInfo)) {
          throw new IllegalStateException("Migration didn't properly handle MessageInfo(com.c3.jbz.vo.MessageInfo).\n"
                  + " Expected:\n" + _infoMessageInfo + "\n"
                  + " Found:\n" + _existingMessageInfo);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsNotice = new HashMap<String, android.arch.b.b.b.a.a_2>(7);
        _columnsNotice.put("msgId", new android.arch.b.b.b.a.a_2("msgId", "TEXT", true, 1));
        _columnsNotice.put("title", new android.arch.b.b.b.a.a_2("title", "TEXT", false, 0));
        _columnsNotice.put("date", new android.arch.b.b.b.a.a_2("date", "INTEGER", false, 0));
        _columnsNotice.put("clickLink", new android.arch.b.b.b.a.a_2("clickLink", "TEXT", false, 0));
        _columnsNotice.put("notificationId", new android.arch.b.b.b.a.a_2("notificationId", "INTEGER", true, 0));
        _columnsNotice.put("receiveTime", new android.arch.b.b.b.a.a_2("receiveTime", "INTEGER", false, 0));
        _columnsNotice.put("userId", new android.arch.b.b.b.a.a_2("userId", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysNotice = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesNotice = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoNotice = new android.arch.b.b.b.a("Notice", _columnsNotice, _foreignKeysNotice, _indicesNotice);
        final android.arch.b.b.b.a _existingNotice = android.arch.b.b.b.a.a(_db, "Notice");
        if (! _infoNotice.equals(_existingNotice)) {
          throw new IllegalStateException("Migration didn't properly handle Notice(com.c3.jbz.vo.Notice).\n"
                  + " Expected:\n" + _infoNotice + "\n"
                  + " Found:\n" + _existingNotice);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsLogistics = new HashMap<String, android.arch.b.b.b.a.a_2>(10);
        _columnsLogistics.put("msgId", new android.arch.b.b.b.a.a_2("msgId", "TEXT", true, 1));
        _columnsLogistics.put("title", new android.arch.b.b.b.a.a_2("title", "TEXT", false, 0));
        _columnsLogistics.put("date", new android.arch.b.b.b.a.a_2("date", "INTEGER", false, 0));
        _columnsLogistics.put("clickLink", new android.arch.b.b.b.a.a_2("clickLink", "TEXT", false, 0));
        _columnsLogistics.put("status", new android.arch.b.b.b.a.a_2("status", "TEXT", false, 0));
        _columnsLogistics.put("goodsPic", new android.arch.b.b.b.a.a_2("goodsPic", "TEXT", false, 0));
        _columnsLogistics.put("expressNo", new android.arch.b.b.b.a.a_2("expressNo", "TEXT", false, 0));
        _columnsLogistics.put("notificationId", new android.arch.b.b.b.a.a_2("notificationId", "INTEGER", true, 0));
        _columnsLogistics.put("receiveTime", new android.arch.b.b.b.a.a_2("receiveTime", "INTEGER", false, 0));
        _columnsLogistics.put("userId", new android.arch.b.b.b.a.a_2("userId", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysLogistics = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesLogistics = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoLogistics = new android.arch.b.b.b.a("Logistics", _columnsLogistics, _foreignKeysLogistics, _indicesLogistics);
        final android.arch.b.b.b.a _existingLogistics = android.arch.b.b.b.a.a(_db, "Logistics");
        if (! _infoLogistics.equals(_existingLogistics)) {
          throw new IllegalStateException("Migration didn't properly handle Logistics(com.c3.jbz.vo.Logistics).\n"
                  + " Expected:\n" + _infoLogistics + "\n"
                  + " Found:\n" + _existingLogistics);
        }
        // This must match both the CREATE statement above and the SQL in MIGRATION_1_2: keyId NOT
        // NULL primary key, content nullable.
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsMessageInfoH5 = new HashMap<String, android.arch.b.b.b.a.a_2>(2);
        _columnsMessageInfoH5.put("keyId", new android.arch.b.b.b.a.a_2("keyId", "TEXT", true, 1));
        _columnsMessageInfoH5.put("content", new android.arch.b.b.b.a.a_2("content", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysMessageInfoH5 = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesMessageInfoH5 = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoMessageInfoH5 = new android.arch.b.b.b.a("MessageInfoH5", _columnsMessageInfoH5, _foreignKeysMessageInfoH5, _indicesMessageInfoH5);
        final android.arch.b.b.b.a _existingMessageInfoH5 = android.arch.b.b.b.a.a(_db, "MessageInfoH5");
        if (! _infoMessageInfoH5.equals(_existingMessageInfoH5)) {
          throw new IllegalStateException("Migration didn't properly handle MessageInfoH5(com.c3.jbz.vo.MessageInfoH5).\n"
                  + " Expected:\n" + _infoMessageInfoH5 + "\n"
                  + " Found:\n" + _existingMessageInfoH5);
        }
      }
    }, "12d2f8abb06389c5199cb48e6357a379");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d c() {
    // These names must match the four entity tables created above.
    return new d(this, "MessageInfo","Notice","Logistics","MessageInfoH5");
  }

  @Override
  public MessageInfoDao messageInfoDao() {
    // Lazy creation with double-checking: the volatile field lets the unlocked fast path see only
    // a fully built DAO, and the lock ensures one instance. The other three DAO getters repeat
    // this pattern.
    if (_messageInfoDao != null) {
      return _messageInfoDao;
    } else {
      synchronized(this) {
        if(_messageInfoDao == null) {
          _messageInfoDao = new MessageInfoDaoImpl(this);
        }
        return _messageInfoDao;
      }
    }
  }

  @Override
  public NoticeDao noticeDao() {
    if (_noticeDao != null) {
      return _noticeDao;
    } else {
      synchronized(this) {
        if(_noticeDao == null) {
          _noticeDao = new NoticeDaoImpl(this);
        }
        return _noticeDao;
      }
    }
  }

  @Override
  public LogisticsDao logisticsDao() {
    if (_logisticsDao != null) {
      return _logisticsDao;
    } else {
      synchronized(this) {
        if(_logisticsDao == null) {
          _logisticsDao = new LogisticsDaoImpl(this);
        }
        return _logisticsDao;
      }
    }
  }

  @Override
  public MessageInfoH5Dao messageInfoH5Dao() {
    if (_messageInfoH5Dao != null) {
      return _messageInfoH5Dao;
    } else {
      synchronized(this) {
        if(_messageInfoH5Dao == null) {
          _messageInfoH5Dao = new MessageInfoH5DaoImpl(this);
        }
        return _messageInfoH5Dao;
      }
    }
  }
}
