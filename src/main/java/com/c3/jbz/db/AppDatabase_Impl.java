/*
 * Concrete database that opens SQLite at schema version 2 and hands out one DAO instance of each
 * kind. createOpenHelper wraps a delegate in a RoomOpenHelper and passes it as the callback to the
 * configured helper factory. The delegate creates or drops the four tables, runs registered
 * callbacks on create and open, and checks every table's layout after a migration. On open, the
 * delegate stores the database in mDatabase and starts change tracking for the tables listed in
 * createInvalidationTracker. The DAO accessors lazily build their implementations with this
 * database.
 */
package com.c3.jbz.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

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

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so the unlocked null check in its accessor sees an instance that is
   * fully published by another thread.
   */
  private volatile MessageInfoDao _messageInfoDao;

  private volatile NoticeDao _noticeDao;

  private volatile LogisticsDao _logisticsDao;

  private volatile MessageInfoH5Dao _messageInfoH5Dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) sets the schema version to 2. The identity string given as the RoomOpenHelper's
    // last argument must equal the one that createAllTables writes into room_master_table, because
    // the helper compares the stored value with it when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In MessageInfo, msgId is the TEXT primary key and notificationId is the only other NOT
        // NULL column; date and receiveTime are nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageInfo` (`msgId` TEXT NOT NULL, `title` TEXT, `body` TEXT, `head` TEXT, `foot` TEXT, `date` INTEGER, `clickLink` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notice` (`msgId` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `clickLink` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        // Logistics repeats the Notice columns and adds status, goodsPic and expressNo as nullable
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Logistics` (`msgId` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `clickLink` TEXT, `status` TEXT, `goodsPic` TEXT, `expressNo` TEXT, `notificationId` INTEGER NOT NULL, `receiveTime` INTEGER, `userId` TEXT, PRIMARY KEY(`msgId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageInfoH5` (`keyId` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`keyId`))");
        // room_master_table holds a single row with the fixed id 42. INSERT OR REPLACE overwrites
        // that row rather than adding a second one, so recreating the tables leaves exactly one
        // identity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"12d2f8abb06389c5199cb48e6357a379\")");
      }

      // Drops only the four entity tables. room_master_table stays and is overwritten by the
      // INSERT OR REPLACE when createAllTables runs again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MessageInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `Notice`");
        _db.execSQL("DROP TABLE IF EXISTS `Logistics`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageInfoH5`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. Otherwise each one is called in list
        // order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored in mDatabase before internalInitInvalidationTracker(_db) and the callbacks run, so they run with it
        // already set.
        AppDatabase_Impl.this.mDatabase = _db;
        // Prepares change tracking on this connection for the four tables named in
        // createInvalidationTracker.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration to confirm that the migrated tables match this code's layout. For
      // each table it builds the expected TableInfo, reads the actual one with TableInfo.read and
      // throws on the first mismatch, showing both. In each TableInfo.Column, the boolean is the
      // NOT NULL flag and the last number is the column's position in the primary key (1 for the
      // key column, 0 otherwise). For example, if content in MessageInfoH5 had been created as
      // INTEGER, the check at the end would throw.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity 10 equals MessageInfo's column count.
        final HashMap<String, TableInfo.Column> _columnsMessageInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsMessageInfo.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsMessageInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMessageInfo.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsMessageInfo.put("head", new TableInfo.Column("head", "TEXT", false, 0));
        _columnsMessageInfo.put("foot", new TableInfo.Column("foot", "TEXT", false, 0));
        _columnsMessageInfo.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsMessageInfo.put("clickLink", new TableInfo.Column("clickLink", "TEXT", false, 0));
        _columnsMessageInfo.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0));
        _columnsMessageInfo.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", false, 0));
        _columnsMessageInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        // No foreign keys or indices are expected, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageInfo = new TableInfo("MessageInfo", _columnsMessageInfo, _foreignKeysMessageInfo, _indicesMessageInfo);
        // Reads the live schema of the table from the open database.
        final TableInfo _existingMessageInfo = TableInfo.read(_db, "MessageInfo");
        if (! _infoMessageInfo.equals(_existingMessageInfo)) {
          throw new IllegalStateException("Migration didn't properly handle MessageInfo(com.c3.jbz.model.MessageInfo).\n"
                  + " Expected:\n" + _infoMessageInfo + "\n"
                  + " Found:\n" + _existingMessageInfo);
        }
        // Notice has seven columns, the same layout as its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsNotice = new HashMap<String, TableInfo.Column>(7);
        _columnsNotice.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsNotice.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotice.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsNotice.put("clickLink", new TableInfo.Column("clickLink", "TEXT", false, 0));
        _columnsNotice.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0));
        _columnsNotice.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", false, 0));
        _columnsNotice.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotice = new TableInfo("Notice", _columnsNotice, _foreignKeysNotice, _indicesNotice);
        final TableInfo _existingNotice = TableInfo.read(_db, "Notice");
        if (! _infoNotice.equals(_existingNotice)) {
          throw new IllegalStateException("Migration didn't properly handle Notice(com.c3.jbz.model.Notice).\n"
                  + " Expected:\n" + _infoNotice + "\n"
                  + " Found:\n" + _existingNotice);
        }
        // Logistics has ten columns.
        final HashMap<String, TableInfo.Column> _columnsLogistics = new HashMap<String, TableInfo.Column>(10);
        _columnsLogistics.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsLogistics.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsLogistics.put("date", new TableInfo.Column("date", "INTEGER", false, 0));
        _columnsLogistics.put("clickLink", new TableInfo.Column("clickLink", "TEXT", false, 0));
        _columnsLogistics.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsLogistics.put("goodsPic", new TableInfo.Column("goodsPic", "TEXT", false, 0));
        _columnsLogistics.put("expressNo", new TableInfo.Column("expressNo", "TEXT", false, 0));
        _columnsLogistics.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0));
        _columnsLogistics.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", false, 0));
        _columnsLogistics.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogistics = new TableInfo("Logistics", _columnsLogistics, _foreignKeysLogistics, _indicesLogistics);
        final TableInfo _existingLogistics = TableInfo.read(_db, "Logistics");
        if (! _infoLogistics.equals(_existingLogistics)) {
          throw new IllegalStateException("Migration didn't properly handle Logistics(com.c3.jbz.model.Logistics).\n"
                  + " Expected:\n" + _infoLogistics + "\n"
                  + " Found:\n" + _existingLogistics);
        }
        // MessageInfoH5 has two columns. This is the table that MIGRATION_1_2 creates, so this
        // check confirms that the migration produced it correctly.
        final HashMap<String, TableInfo.Column> _columnsMessageInfoH5 = new HashMap<String, TableInfo.Column>(2);
        _columnsMessageInfoH5.put("keyId", new TableInfo.Column("keyId", "TEXT", true, 1));
        _columnsMessageInfoH5.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageInfoH5 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageInfoH5 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageInfoH5 = new TableInfo("MessageInfoH5", _columnsMessageInfoH5, _foreignKeysMessageInfoH5, _indicesMessageInfoH5);
        final TableInfo _existingMessageInfoH5 = TableInfo.read(_db, "MessageInfoH5");
        if (! _infoMessageInfoH5.equals(_existingMessageInfoH5)) {
          throw new IllegalStateException("Migration didn't properly handle MessageInfoH5(com.c3.jbz.model.MessageInfoH5).\n"
                  + " Expected:\n" + _infoMessageInfoH5 + "\n"
                  + " Found:\n" + _existingMessageInfoH5);
        }
      }
    }, "12d2f8abb06389c5199cb48e6357a379");
    // Uses the configured database name and routes open, create and upgrade events to the
    // RoomOpenHelper. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper that SQLite access goes through.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to the tables named here are reported to observers, so a new table must be added
    // to this list to be tracked.
    return new InvalidationTracker(this, "MessageInfo","Notice","Logistics","MessageInfoH5");
  }

  /**
   * Uses double-checked locking: the first check skips the lock once the DAO exists, and the
   * second check inside the lock makes sure two racing threads create only one MessageInfoDaoImpl.
   */
  @Override
  public MessageInfoDao messageInfoDao() {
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

  /**
   * Follows the same lazy, locked creation as messageInfoDao.
   */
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

  /**
   * Follows the same lazy, locked creation as messageInfoDao.
   */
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

  /**
   * Follows the same lazy, locked creation as messageInfoDao.
   */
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
