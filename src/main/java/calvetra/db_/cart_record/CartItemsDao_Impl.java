/*
 * Stores, updates and reads rows of the `cartItems` table through one RoomDatabase. The
 * constructor builds an insertion adapter, a uid-keyed deletion adapter and two reusable
 * statements. Each write runs in its own transaction, and the readers map cursor rows to CartItems
 * by column name. Unlike the cart table, is_online is a primitive boolean stored only as 1 or 0,
 * product_Price is bound as a number, and time_stamp is text.
 */
package calvetra.db_.cart_record;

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

public final class CartItemsDao_Impl implements CartItemsDao {
  /**
   * The single database behind every adapter, statement and query in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartItems> __insertionAdapterOfCartItems;

  private final EntityDeletionOrUpdateAdapter<CartItems> __deletionAdapterOfCartItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCartItems;

  public CartItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartItems = new EntityInsertionAdapter<CartItems>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `cartItems` (`uid`,`product_id`,`product_name`,`product_Price`,`product_Category`,`product_Quantity`,`total_price`,`date_string`,`time_stamp`,`other_value`,`is_online`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItems value) {
        // Bind positions are 1-based and follow the column list above, so reordering one requires
        // reordering the other.
        stmt.bindLong(1, value.getUid());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        // Price and quantity are primitives, so they are always bound as numbers and never as
        // NULL.
        stmt.bindLong(4, value.getProductPrice());
        if (value.getProductCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductCategory());
        }
        stmt.bindLong(6, value.getProductQuantity());
        if (value.getTotalPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalPrice());
        }
        if (value.getDateString() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDateString());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(9);
        } else {
          // time_stamp is a String here and is bound as text, unlike the Long used for the cart
          // table.
          stmt.bindString(9, value.getTimeStamp());
        }
        if (value.getOtherValue() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOtherValue());
        }
        final int _tmp;
        // There is no null case, so is_online is always written as 1 or 0.
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfCartItems = new EntityDeletionOrUpdateAdapter<CartItems>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on uid only, and every other field of the CartItems is ignored.
        return "DELETE FROM `cartItems` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItems value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartItems WHERE product_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCartItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cartItems SET product_Quantity = ?,total_price = ? WHERE product_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCartItem(final CartItems... cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs items share one transaction, so an aborting insert rolls back the items
      // already inserted by this call.
      __insertionAdapterOfCartItems.insert(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCartItem(final CartItems cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is found by uid, and a uid with no match deletes nothing without error.
      __deletionAdapterOfCartItems.handle(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null productId binds NULL, and product_id = NULL matches no row, so nothing is deleted.
    if (productId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, productId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * totalPrice arrives as an int and is bound with bindLong, so a value of 250 is stored as the
   * integer 250, while inserts bind total_price as text.
   */
  @Override
  public void updateCartItems(final int productQuantityt, final int totalPrice,
      final String productId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before beginTransaction and released in finally after endTransaction,
    // so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCartItems.acquire();
    _stmt.bindLong(1, productQuantityt);
    _stmt.bindLong(2, totalPrice);
    if (productId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, productId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCartItems.release(_stmt);
    }
  }

  @Override
  public List<CartItems> getAllCartItems() {
    final String _sql = "SELECT * FROM cartItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count, and an empty table gives an empty list.
      final List<CartItems> _result = new ArrayList<CartItems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartItems _item;
        _item = __cursorToCartItems(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countCartCount() {
    // SQLite table names are case-insensitive, so cartitems names the same table as cartItems.
    // COUNT(*) always returns one row, so the 0 branch is only a fallback.
    final String _sql = "SELECT COUNT(*) from cartitems";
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

  /**
   * Each column is looked up by name. An absent column gives -1, its setter is skipped, and that
   * field keeps whatever new CartItems() set.
   */
  private CartItems __cursorToCartItems(final Cursor cursor) {
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfProductId = cursor.getColumnIndex("product_id");
    final int _cursorIndexOfProductName = cursor.getColumnIndex("product_name");
    final int _cursorIndexOfProductPrice = cursor.getColumnIndex("product_Price");
    final int _cursorIndexOfProductCategory = cursor.getColumnIndex("product_Category");
    final int _cursorIndexOfProductQuantity = cursor.getColumnIndex("product_Quantity");
    final int _cursorIndexOfTotalPrice = cursor.getColumnIndex("total_price");
    final int _cursorIndexOfDateString = cursor.getColumnIndex("date_string");
    final int _cursorIndexOfTimeStamp = cursor.getColumnIndex("time_stamp");
    final int _cursorIndexOfOtherValue = cursor.getColumnIndex("other_value");
    final int _cursorIndexOfIsOnline = cursor.getColumnIndex("is_online");
    final CartItems _cartItems;
    _cartItems = new CartItems();
    if (_cursorIndexOfUid != -1) {
      _cartItems.setUid(cursor.getInt(_cursorIndexOfUid));
    }
    if (_cursorIndexOfProductId != -1) {
      _cartItems.setProductId(cursor.getString(_cursorIndexOfProductId));
    }
    if (_cursorIndexOfProductName != -1) {
      _cartItems.setProductName(cursor.getString(_cursorIndexOfProductName));
    }
    if (_cursorIndexOfProductPrice != -1) {
      _cartItems.setProductPrice(cursor.getInt(_cursorIndexOfProductPrice));
    }
    if (_cursorIndexOfProductCategory != -1) {
      _cartItems.setProductCategory(cursor.getString(_cursorIndexOfProductCategory));
    }
    if (_cursorIndexOfProductQuantity != -1) {
      _cartItems.setProductQuantity(cursor.getInt(_cursorIndexOfProductQuantity));
    }
    if (_cursorIndexOfTotalPrice != -1) {
      _cartItems.setTotalPrice(cursor.getString(_cursorIndexOfTotalPrice));
    }
    if (_cursorIndexOfDateString != -1) {
      _cartItems.setDateString(cursor.getString(_cursorIndexOfDateString));
    }
    if (_cursorIndexOfTimeStamp != -1) {
      _cartItems.setTimeStamp(cursor.getString(_cursorIndexOfTimeStamp));
    }
    if (_cursorIndexOfOtherValue != -1) {
      _cartItems.setOtherValue(cursor.getString(_cursorIndexOfOtherValue));
    }
    if (_cursorIndexOfIsOnline != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsOnline);
      // Any non-zero value reads as true, so 1 gives true and 0 gives false.
      _cartItems.setOnline(_tmp != 0);
    }
    return _cartItems;
  }
}
