/*
 * Stores and reads DefaultAddress rows through Room. Writes go through three objects built once in
 * the constructor: an insertion adapter, a delete-by-uid adapter and a shared DELETE-all
 * statement. Each write is wrapped in a transaction that commits only if the statement finishes.
 * Reads build a RoomSQLiteQuery, run it through DBUtil.query and map rows with
 * __cursorToDefaultAddress, closing the cursor and releasing the query in finally. Every public
 * method blocks the calling thread and asserts it is not inside a suspending transaction.
 */
package calvetra.db_.address;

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
 * Room access to the DefaultAddress table. Each write runs in its own transaction on the calling
 * thread.
 */
public final class DefaultAddressDao_Impl implements DefaultAddressDao {
  /**
   * Every adapter and statement below is bound to this database, so they all share its connection
   * and transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DefaultAddress> __insertionAdapterOfDefaultAddress;

  private final EntityDeletionOrUpdateAdapter<DefaultAddress> __deletionAdapterOfDefaultAddress;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DefaultAddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind indexes follow the column list in createQuery: 1 is uid, 2 the address type, 3 the
    // is-default flag, and so on up to 9 for the time; reordering one side without the other
    // writes values into the wrong columns.
    this.__insertionAdapterOfDefaultAddress = new EntityInsertionAdapter<DefaultAddress>(__db) {
      // OR ABORT: a row whose nonzero uid already exists raises a constraint error, which escapes
      // insertAll before setTransactionSuccessful, so the whole batch rolls back.
      @Override
      public String createQuery() {
        // A uid of 0 becomes NULL through nullif, so SQLite assigns the key.
        return "INSERT OR ABORT INTO `DefaultAddress` (`uid`,`default_addresstype`,`default_is_default`,`default_addressid`,`default_address_name`,`default_house_no`,`default_address_lat`,`default_address_lng`,`default_address_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefaultAddress value) {
        stmt.bindLong(1, value.getUid());
        if (value.getAddressType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddressType());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reader treats any
        // nonzero value as true.
        stmt.bindLong(3, value.isDefault() ? 1 : 0);
        if (value.getAddressId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddressId());
        }
        if (value.getAddressName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddressName());
        }
        if (value.getHouseNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHouseNo());
        }
        // Latitude, longitude and time are boxed and may be null, so each gets a NULL bind instead
        // of being unboxed.
        if (value.getAddressLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAddressLat());
        }
        if (value.getAddressLng() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getAddressLng());
        }
        if (value.getTimeMillisec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimeMillisec());
        }
      }
    };
    // A uid that matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfDefaultAddress = new EntityDeletionOrUpdateAdapter<DefaultAddress>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DefaultAddress` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DefaultAddress value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Acquired and released around each delete() call, so the compiled statement is reused rather
    // than prepared every time.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DefaultAddress";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DefaultAddress... addresses) {
    // Throws if the calling thread is inside a suspending transaction, where blocking writes are
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDefaultAddress.insert(addresses);
      // Reached only if insert returns normally; endTransaction in finally then commits, and on
      // any exception it rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DefaultAddress address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on uid alone.
      __deletionAdapterOfDefaultAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction, so the shared statement
    // goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<DefaultAddress> getAll() {
    final String _sql = "SELECT * FROM DefaultAddress";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false: the cursor is used as is, not copied; null: no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by the row count up front; an empty table gives an empty list, never null.
      final List<DefaultAddress> _result = new ArrayList<DefaultAddress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__cursorToDefaultAddress(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The first matching row, or null when none matches.
   */
  @Override
  public DefaultAddress findByName(final String addressType) {
    // LIKE makes the match case-insensitive for ASCII and lets % or _ in addressType act as
    // wildcards: "home" also finds "Home", and "h%" finds both "home" and "hotel". A null
    // addressType binds NULL, which matches no row, so the method returns null.
    final String _sql = "SELECT * FROM DefaultAddress WHERE default_addresstype LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (addressType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, addressType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DefaultAddress _result;
      if(_cursor.moveToFirst()) {
        _result = __cursorToDefaultAddress(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAddress() {
    // uid is the integer primary key and never NULL, so COUNT(uid) equals the row count.
    final String _sql = "SELECT COUNT(uid) FROM DefaultAddress";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // COUNT always yields one row, so this branch only guards an empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the current row by column name. A column missing from the cursor keeps the
   * DefaultAddress default.
   */
  private DefaultAddress __cursorToDefaultAddress(final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column, which each guard below checks before
    // reading.
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfAddressType = cursor.getColumnIndex("default_addresstype");
    final int _cursorIndexOfIsDefault = cursor.getColumnIndex("default_is_default");
    final int _cursorIndexOfAddressId = cursor.getColumnIndex("default_addressid");
    final int _cursorIndexOfAddressName = cursor.getColumnIndex("default_address_name");
    final int _cursorIndexOfHouseNo = cursor.getColumnIndex("default_house_no");
    final int _cursorIndexOfAddressLat = cursor.getColumnIndex("default_address_lat");
    final int _cursorIndexOfAddressLng = cursor.getColumnIndex("default_address_lng");
    final int _cursorIndexOfTimeMillisec = cursor.getColumnIndex("default_address_time");
    final DefaultAddress _address = new DefaultAddress();
    if (_cursorIndexOfUid != -1) {
      _address.setUid(cursor.getInt(_cursorIndexOfUid));
    }
    if (_cursorIndexOfAddressType != -1) {
      _address.setAddressType(cursor.getString(_cursorIndexOfAddressType));
    }
    if (_cursorIndexOfIsDefault != -1) {
      _address.setDefault(cursor.getInt(_cursorIndexOfIsDefault) != 0);
    }
    if (_cursorIndexOfAddressId != -1) {
      _address.setAddressId(cursor.getString(_cursorIndexOfAddressId));
    }
    if (_cursorIndexOfAddressName != -1) {
      _address.setAddressName(cursor.getString(_cursorIndexOfAddressName));
    }
    if (_cursorIndexOfHouseNo != -1) {
      _address.setHouseNo(cursor.getString(_cursorIndexOfHouseNo));
    }
    if (_cursorIndexOfAddressLat != -1) {
      // The isNull check keeps a stored NULL as null; getDouble alone would turn it into 0.0.
      _address.setAddressLat(cursor.isNull(_cursorIndexOfAddressLat) ? null : cursor.getDouble(_cursorIndexOfAddressLat));
    }
    if (_cursorIndexOfAddressLng != -1) {
      _address.setAddressLng(cursor.isNull(_cursorIndexOfAddressLng) ? null : cursor.getDouble(_cursorIndexOfAddressLng));
    }
    if (_cursorIndexOfTimeMillisec != -1) {
      _address.setTimeMillisec(cursor.isNull(_cursorIndexOfTimeMillisec) ? null : cursor.getLong(_cursorIndexOfTimeMillisec));
    }
    return _address;
  }
}
