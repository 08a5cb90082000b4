/*
 * Stores and reads Coupon rows through Room. The constructor builds one insertion adapter and one
 * shared DELETE-all statement; insertCoupon and delete run them inside a transaction that commits
 * only when the statement finishes. The three reads run a RoomSQLiteQuery through DBUtil.query and
 * map rows with __cursorToCoupon. They close the cursor and release the query in finally. Each
 * public method blocks the calling thread.
 */
package calvetra.db_.cart_record;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the Coupon table. Each write runs in its own transaction on the calling thread.
 */
public final class CouponDao_Impl implements CouponDao {
  /**
   * All adapters and statements here are tied to this database and share its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insertCoupon call; its SQL column list and its bind order must
   * stay in step.
   */
  private final EntityInsertionAdapter<Coupon> __insertionAdapterOfCoupon;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoupon = new EntityInsertionAdapter<Coupon>(__db) {
      // OR ABORT: an insert whose nonzero uid already exists fails with a constraint error. Since
      // insertCoupon then never reaches setTransactionSuccessful, none of the coupons in that call
      // are kept.
      @Override
      public String createQuery() {
        // A uid of 0 becomes NULL through nullif, so SQLite assigns the key.
        return "INSERT OR ABORT INTO `Coupon` (`uid`,`default_product_ID`,`default_cart_ID`,`default_couponname`,`default_coupondiscount`,`value1`,`default_productDataString`,`default_coupon_cartPrice_before`,`default_coupon_cartPrice_after`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        stmt.bindLong(1, value.getUid());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        // The cart id is a non-null Int, so it is bound directly; 0 is stored as 0, not NULL.
        stmt.bindLong(3, value.getCartId());
        if (value.getCouponName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCouponName());
        }
        if (value.getCouponDiscount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCouponDiscount());
        }
        if (value.getOtherValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOtherValue());
        }
        if (value.getProductDataString() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductDataString());
        }
        // Both cart prices are bound without a null branch, so they are always written as REAL
        // values; they come back through getFloat.
        stmt.bindDouble(8, value.getCartPriceBeforCoupon());
        stmt.bindDouble(9, value.getCartPriceAfterCoupon());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Coupon";
        return _query;
      }
    };
  }

  @Override
  public void insertCoupon(final Coupon... coupons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All coupons of one call go in under this single transaction: with three coupons and a
      // failure on the second, none of the three is kept.
      __insertionAdapterOfCoupon.insert(coupons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared statement and returned in finally after the transaction ends, even if
    // the delete throws.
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
  public List<Coupon> getAllItems() {
    final String _sql = "SELECT * FROM Coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives an empty list, not null.
      final List<Coupon> _result = new ArrayList<Coupon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__cursorToCoupon(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The first matching row, or null when the cart has no coupon.
   */
  @Override
  public Coupon findByCartId(final int cartId) {
    // Equality on the cart id. If several coupons share it, only the first row SQLite returns is
    // mapped, and no ORDER BY fixes which one.
    final String _sql = "SELECT * FROM Coupon WHERE default_cart_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, cartId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Coupon _result;
      if(_cursor.moveToFirst()) {
        _result = __cursorToCoupon(_cursor);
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
  public int countCoupons() {
    // uid is the integer primary key, so it is never NULL and COUNT(uid) counts every row.
    final String _sql = "SELECT COUNT(uid) FROM Coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Only reached on an empty cursor; COUNT itself yields one row even for an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the current row by column name. A column missing from the cursor keeps the Coupon
   * default.
   */
  private Coupon __cursorToCoupon(final Cursor cursor) {
    // Indexes are looked up by name for each row mapped, so the column order in the result does
    // not matter.
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfProductId = cursor.getColumnIndex("default_product_ID");
    final int _cursorIndexOfCartId = cursor.getColumnIndex("default_cart_ID");
    final int _cursorIndexOfCouponName = cursor.getColumnIndex("default_couponname");
    final int _cursorIndexOfCouponDiscount = cursor.getColumnIndex("default_coupondiscount");
    // Column value1 feeds otherValue; the insert binds it at index 6 under the same column name.
    final int _cursorIndexOfOtherValue = cursor.getColumnIndex("value1");
    final int _cursorIndexOfProductDataString = cursor.getColumnIndex("default_productDataString");
    final int _cursorIndexOfCartPriceBeforCoupon = cursor.getColumnIndex("default_coupon_cartPrice_before");
    final int _cursorIndexOfCartPriceAfterCoupon = cursor.getColumnIndex("default_coupon_cartPrice_after");
    final Coupon _coupon = new Coupon();
    if (_cursorIndexOfUid != -1) {
      _coupon.setUid(cursor.getInt(_cursorIndexOfUid));
    }
    if (_cursorIndexOfProductId != -1) {
      _coupon.setProductId(cursor.getString(_cursorIndexOfProductId));
    }
    if (_cursorIndexOfCartId != -1) {
      _coupon.setCartId(cursor.getInt(_cursorIndexOfCartId));
    }
    if (_cursorIndexOfCouponName != -1) {
      _coupon.setCouponName(cursor.getString(_cursorIndexOfCouponName));
    }
    if (_cursorIndexOfCouponDiscount != -1) {
      _coupon.setCouponDiscount(cursor.getString(_cursorIndexOfCouponDiscount));
    }
    if (_cursorIndexOfOtherValue != -1) {
      _coupon.setOtherValue(cursor.getString(_cursorIndexOfOtherValue));
    }
    if (_cursorIndexOfProductDataString != -1) {
      _coupon.setProductDataString(cursor.getString(_cursorIndexOfProductDataString));
    }
    if (_cursorIndexOfCartPriceBeforCoupon != -1) {
      // getFloat narrows the stored REAL to float before it reaches the setter.
      _coupon.setCartPriceBeforCoupon(cursor.getFloat(_cursorIndexOfCartPriceBeforCoupon));
    }
    if (_cursorIndexOfCartPriceAfterCoupon != -1) {
      _coupon.setCartPriceAfterCoupon(cursor.getFloat(_cursorIndexOfCartPriceAfterCoupon));
    }
    return _coupon;
  }
}
