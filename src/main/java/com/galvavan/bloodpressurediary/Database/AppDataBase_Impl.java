/*
 * Gives Room's runtime the schema, open helper, invalidation tracker and DAO for AppDataBase.
 * createOpenHelper wraps a version-1 RoomOpenHelper whose delegate creates the records table and
 * Room's master table, stamped with the identity hash, when the file is new. On every open, the
 * delegate keeps the database handle and starts the invalidation tracker. The configured factory
 * builds the actual helper. The tracker watches only the records table, so LiveData queries run
 * again after writes to it. clearAllTables deletes every row inside a transaction, off the main
 * thread, and myDao lazily creates a single MyDao_Impl.
 */
package com.galvavan.bloodpressurediary.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvavan.bloodpressurediary.DAO.MyDao;
import com.galvavan.bloodpressurediary.DAO.MyDao_Impl;

/**
 * The implementation Room's builder loads for AppDataBase, written by hand because Room's
 * annotation processor is not run (it would write a second MyDao_Impl).
 */
public final class AppDataBase_Impl extends AppDataBase {
  // Stored in room_master_table; Room refuses to open a file whose schema carries another one.
  private static final String IDENTITY_HASH = "records_v1";

  /**
   * volatile lets the unlocked read in myDao see a fully built instance once another thread has
   * published it.
   */
  private volatile MyDao _myDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity hash is passed as both the current and the legacy hash, so an existing file
    // opens only if its master table holds this same value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names as MyDao_Impl's SQL spells them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `Systolic` INTEGER NOT NULL, `Diastolic` INTEGER NOT NULL, `plus_rate` INTEGER NOT NULL, `Height` INTEGER NOT NULL, `Weight` INTEGER NOT NULL)");
        // The master table is created and filled with the hash, so that a later open can compare
        // the stored hash against this schema.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `records`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Without this call, writes would never notify observers, and LiveData from the DAO would
        // stop refreshing.
        internalInitInvalidationTracker(_db);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only "records" is tracked, so that is the only table whose changes re-run observed queries.
    return new InvalidationTracker(this, "records");
  }

  @Override
  public void clearAllTables() {
    // Throws when called from the main thread, so this method must be called from a worker thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `records`");
      super.setTransactionSuccessful();
    } finally {
      // If execSQL throws before setTransactionSuccessful, ending the transaction in finally rolls
      // the delete back.
      super.endTransaction();
    }
  }

  @Override
  public MyDao myDao() {
    // Double-checked locking: the common path skips the lock, and the second null check inside the
    // lock stops two threads from each building a DAO.
    if (_myDao != null) {
      return _myDao;
    } else {
      synchronized(this) {
        if(_myDao == null) {
          _myDao = new MyDao_Impl(this);
        }
        return _myDao;
      }
    }
  }
}
