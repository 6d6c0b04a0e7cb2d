/*
 * Implements MyDao over a RoomDatabase for Records rows stored in the records table. The
 * constructor builds one reusable statement for each write operation. insert, delete, update and
 * deleteall each run that statement inside its own transaction, which commits only if the
 * statement finishes without throwing. The two reads return LiveData tied to the database's
 * invalidation tracker, so their query re-runs and emits fresh results whenever the records table
 * changes. Columns are bound in a fixed order when writing and looked up by name when reading.
 */
package com.galvavan.bloodpressurediary.DAO;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvavan.bloodpressurediary.Models.Records;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MyDao_Impl implements MyDao {
  /**
   * Database shared by every adapter and query below; all writes open and close their transactions
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT statement; the insert method calls it, passing one Records at a time.
   */
  private final EntityInsertionAdapter<Records> __insertionAdapterOfRecords;

  private final EntityDeletionOrUpdateAdapter<Records> __deletionAdapterOfRecords;

  /**
   * Reusable UPDATE statement; update passes one Records to it and matches the row on Id.
   */
  private final EntityDeletionOrUpdateAdapter<Records> __updateAdapterOfRecords;

  /**
   * Pooled parameterless statement that empties the table; it must be acquired and then released
   * around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteall;

  public MyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecords = new EntityInsertionAdapter<Records>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an Id of 0 into NULL in the inserted row, while any other Id is stored as
        // given; OR ABORT makes a constraint conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `records` (`Id`,`date`,`Systolic`,`Diastolic`,`plus_rate`,`Height`,`Weight`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Records value) {
        // Parameter indexes 1 to 7 follow the column list in createQuery, so reordering either
        // side silently swaps values between columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.Date);
        stmt.bindLong(3, value.getSystolic());
        stmt.bindLong(4, value.getDiastolic());
        stmt.bindLong(5, value.getPlusRate());
        stmt.bindLong(6, value.getHeight());
        stmt.bindLong(7, value.getWeight());
      }
    };
    this.__deletionAdapterOfRecords = new EntityDeletionOrUpdateAdapter<Records>(__db) {
      @Override
      public String createQuery() {
        // Only Id is compared, so the other fields of the passed Records do not affect which row
        // is removed.
        return "DELETE FROM `records` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Records value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecords = new EntityDeletionOrUpdateAdapter<Records>(__db) {
      @Override
      public String createQuery() {
        // Id appears both in SET and in WHERE; because both get the same value, the key never
        // changes and only the other six columns are overwritten.
        return "UPDATE OR ABORT `records` SET `Id` = ?,`date` = ?,`Systolic` = ?,`Diastolic` = ?,`plus_rate` = ?,`Height` = ?,`Weight` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Records value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.Date);
        stmt.bindLong(3, value.getSystolic());
        stmt.bindLong(4, value.getDiastolic());
        stmt.bindLong(5, value.getPlusRate());
        stmt.bindLong(6, value.getHeight());
        stmt.bindLong(7, value.getWeight());
        // The eighth parameter fills the WHERE clause; a Records whose Id matches no row updates
        // nothing.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteall = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so this clears the same table the other
        // statements use.
        return "DELETE from Records";
      }
    };
  }

  @Override
  public void insert(final Records records) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecords.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Records records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE by Id; when no row has that Id the call succeeds without changing
      // anything.
      __deletionAdapterOfRecords.handle(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Records records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecords.handle(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteall() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteall.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteall.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Records>> getAllRecords() {
    // Rows come back with the largest date value first.
    final String _sql = "Select * from records order BY date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the records table makes the callable run again after any write to it; false means
    // the read itself is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"records"}, false, new Callable<List<Records>>() {
      @Override
      public List<Records> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run; a missing column throws rather
          // than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "Systolic");
          final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "Diastolic");
          final int _cursorIndexOfPlusRate = CursorUtil.getColumnIndexOrThrow(_cursor, "plus_rate");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Height");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
          // The list is sized to the row count up front, so an empty table yields an empty list
          // rather than null.
          final List<Records> _result = new ArrayList<Records>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Records _item;
            _item = new Records();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Date is assigned as a field, not through a setter, and read as a long, unlike the
            // int columns.
            _item.Date = _cursor.getLong(_cursorIndexOfDate);
            _item.setSystolic(_cursor.getInt(_cursorIndexOfSystolic));
            _item.setDiastolic(_cursor.getInt(_cursorIndexOfDiastolic));
            _item.setPlusRate(_cursor.getInt(_cursorIndexOfPlusRate));
            _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
            _item.setWeight(_cursor.getInt(_cursorIndexOfWeight));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Records> getRecord(final String id) {
    final String _sql = "Select * from Records where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and id=NULL matches no row, so the LiveData then emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Records"}, false, new Callable<Records>() {
      @Override
      public Records call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "Systolic");
          final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "Diastolic");
          final int _cursorIndexOfPlusRate = CursorUtil.getColumnIndexOrThrow(_cursor, "plus_rate");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Height");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
          final Records _result;
          // Only the first row is read; for example, an id with no matching row skips this branch
          // and emits null.
          if(_cursor.moveToFirst()) {
            _result = new Records();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.Date = _cursor.getLong(_cursorIndexOfDate);
            _result.setSystolic(_cursor.getInt(_cursorIndexOfSystolic));
            _result.setDiastolic(_cursor.getInt(_cursorIndexOfDiastolic));
            _result.setPlusRate(_cursor.getInt(_cursorIndexOfPlusRate));
            _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
            _result.setWeight(_cursor.getInt(_cursorIndexOfWeight));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
