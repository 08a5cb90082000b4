/*
 * Stores and reads recent_locations rows through Room. DbUtilsLocation uses this table to keep the
 * latest device location by calling deleteAll and then insertAll, two separate transactions.
 * Writes use adapters and a shared DELETE-all statement built in the constructor, and they commit
 * only when the statement finishes. findById and findByUpdateStatus hand their bound query to
 * __firstOrNull, which maps just the first row; getAll and countLocations run their own queries.
 * Every public method blocks the calling thread.
 */
package calvetra.db_.locations_record;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the recent_locations table. Each write runs in its own transaction on the calling
 * thread.
 */
public final class RecentLocationsDao_Impl implements RecentLocationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentLocations> __insertionAdapterOfRecentLocations;

  private final EntityDeletionOrUpdateAdapter<RecentLocations> __deletionAdapterOfRecentLocations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentLocationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Unlike the OR ABORT inserts used for DefaultAddress and Coupon, a clash on recent_id here
    // does not abort the insertAll transaction.
    this.__insertionAdapterOfRecentLocations = new EntityInsertionAdapter<RecentLocations>(__db) {
      @Override
      public String createQuery() {
        // A recent_id of 0 becomes NULL through nullif, so SQLite assigns the key; an existing
        // recent_id replaces that row.
        return "INSERT OR REPLACE INTO `recent_locations` (`recent_id`,`user_id`,`update_status`,`ulocation_lat`,`ulocation_lng`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentLocations value) {
        stmt.bindLong(1, value.getRecentId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        // update_status is stored as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(3, value.getUpdateStatus() ? 1 : 0);
        // A location with null coordinates is still inserted, with NULL in both columns, the same
        // nulls the empty fallback of getCurrentLocation carries.
        if (value.getUlocationLat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getUlocationLat());
        }
        if (value.getUlocationLng() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getUlocationLng());
        }
      }
    };
    // Deletes by recent_id only; the other fields of the passed object are ignored.
    this.__deletionAdapterOfRecentLocations = new EntityDeletionOrUpdateAdapter<RecentLocations>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent_locations` WHERE `recent_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentLocations value) {
        stmt.bindLong(1, value.getRecentId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_locations";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final RecentLocations... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With several locations in one call, either all are written or, if one throws, none are.
      __insertionAdapterOfRecentLocations.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentLocations locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentLocations.handle(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, so the shared statement goes
    // back even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RecentLocations> getAll() {
    final String _sql = "Select * From recent_locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows come back in whatever order SQLite returns, as the query has no ORDER BY;
      // DbUtilsLocation takes the last element as the current location.
      final List<RecentLocations> _result = new ArrayList<RecentLocations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__cursorToRecentLocations(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countLocations() {
    // recent_id is the integer primary key, so count(recent_id) equals the number of rows.
    final String _sql = "Select count(recent_id) from recent_locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentLocations findById(final String userId) {
    // Newest first by recent_id. LIMIT 3 fetches up to three rows but __firstOrNull maps only the
    // first, so with rows 4, 7 and 9 for the user, the row with id 9 is returned. A null userId
    // binds NULL, which = never matches, so the result is null.
    final String _sql = "Select * From recent_locations Where user_id = ? ORDER BY recent_id DESC limit 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return __firstOrNull(_statement);
  }

  @Override
  public RecentLocations findByUpdateStatus(final boolean updateStatus) {
    // No ORDER BY, so which of up to ten matching rows comes first, and is returned, is up to
    // SQLite.
    final String _sql = "Select * From recent_locations Where update_status = ? limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // true binds 1 and false binds 0, matching how insertAll stores the flag.
    _statement.bindLong(1, updateStatus ? 1 : 0);
    return __firstOrNull(_statement);
  }

  /**
   * Runs the query and maps only its first row; null when there is none.
   */
  private RecentLocations __firstOrNull(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the statement released in finally, which also runs when mapping
    // throws, so callers must not reuse the statement after this call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final RecentLocations _result;
      if(_cursor.moveToFirst()) {
        _result = __cursorToRecentLocations(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the current row by column name. A column missing from the cursor keeps the
   * RecentLocations default.
   */
  private RecentLocations __cursorToRecentLocations(final Cursor cursor) {
    // Looked up by name for each row mapped, so the column order of the select list does not
    // matter.
    final int _cursorIndexOfRecentId = cursor.getColumnIndex("recent_id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfUpdateStatus = cursor.getColumnIndex("update_status");
    final int _cursorIndexOfUlocationLat = cursor.getColumnIndex("ulocation_lat");
    final int _cursorIndexOfUlocationLng = cursor.getColumnIndex("ulocation_lng");
    final RecentLocations _item = new RecentLocations();
    if (_cursorIndexOfRecentId != -1) {
      _item.setRecentId(cursor.getInt(_cursorIndexOfRecentId));
    }
    if (_cursorIndexOfUserId != -1) {
      _item.setUserId(cursor.getString(_cursorIndexOfUserId));
    }
    if (_cursorIndexOfUpdateStatus != -1) {
      _item.setUpdateStatus(cursor.getInt(_cursorIndexOfUpdateStatus) != 0);
    }
    if (_cursorIndexOfUlocationLat != -1) {
      // isNull keeps a stored NULL coordinate as null; getDouble alone would return 0.0.
      _item.setUlocationLat(cursor.isNull(_cursorIndexOfUlocationLat) ? null : cursor.getDouble(_cursorIndexOfUlocationLat));
    }
    if (_cursorIndexOfUlocationLng != -1) {
      _item.setUlocationLng(cursor.isNull(_cursorIndexOfUlocationLng) ? null : cursor.getDouble(_cursorIndexOfUlocationLng));
    }
    return _item;
  }
}
