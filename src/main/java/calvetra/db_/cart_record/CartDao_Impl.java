/*
 * Stores, updates and reads rows of the `cart` table through one RoomDatabase. The constructor
 * builds one insertion adapter, one uid-keyed deletion adapter and five reusable SQL statements.
 * Each public write method then runs in its own transaction on the shared database. The two
 * readers run a query and turn every cursor row into a Cart through __cursorToCart. Reusable
 * statements are bound, executed and handed back in a finally block, so a failed write still
 * returns its statement and is rolled back. Nullable fields are written as SQL NULL, and the two
 * nullable Boolean flags are stored as 1, 0 or NULL.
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

public final class CartDao_Impl implements CartDao {
  /**
   * The single database behind every adapter, statement and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Cart objects and binds all 21 columns in the order its INSERT lists them.
   */
  private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;

  /**
   * Deletes by uid alone, so a Cart passed to it only needs a correct uid.
   */
  private final EntityDeletionOrUpdateAdapter<Cart> __deletionAdapterOfCart;

  /**
   * These statements are compiled once and reused across calls, so each use must acquire one and
   * release it afterwards, as the methods below do.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCartById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSpecialInstruction;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCart;

  public CartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `cart` (`uid`,`cart_id`,`product_id`,`cart_items_count`,`cart_price`,`date_string`,`time_stamp`,`is_synced`,`is_coupon_applied`,`product_name`,`product_Image`,`product_Data_String`,`product_Price`,`product_Actual_Price`,`product_Category`,`product_unit`,`product_Quantity`,`product_available_units`,`total_price`,`special_instruction`,`other_value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        // Bind positions are 1-based and must follow the column list in createQuery, so adding or
        // reordering a column means changing both.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getCartID());
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        stmt.bindLong(4, value.getCartItemsCount());
        stmt.bindLong(5, value.getCartPrice());
        if (value.getDateString() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateString());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTimeStamp());
        }
        // The Boolean is mapped to 1, 0 or null so that a missing value stays NULL instead of
        // turning into false; for example, isSynced() returning TRUE binds 1.
        final Integer _tmp;
        if (value.isSynced() == null) {
          _tmp = null;
        } else {
          _tmp = value.isSynced() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCouponApplied() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCouponApplied() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getProductName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductName());
        }
        if (value.getProductImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductImage());
        }
        if (value.getProductDataString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductDataString());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProductPrice());
        }
        if (value.getProductActualPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProductActualPrice());
        }
        if (value.getProductCategory() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProductCategory());
        }
        if (value.getProductUnit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProductUnit());
        }
        // Quantity and available units are primitives, so they are always bound as numbers and
        // never as NULL.
        stmt.bindLong(17, value.getProductQuantity());
        stmt.bindLong(18, value.getProductAvailableUnits());
        if (value.getTotalPrice() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTotalPrice());
        }
        if (value.getSpecialInstructionString() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSpecialInstructionString());
        }
        if (value.getOtherValue() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOtherValue());
        }
      }
    };
    this.__deletionAdapterOfCart = new EntityDeletionOrUpdateAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // Only the uid is matched, and every other field of the Cart is ignored.
        return "DELETE FROM `cart` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this clears every row of the table.
        final String _query = "DELETE FROM cart";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart WHERE product_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCartById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cart WHERE cart_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSpecialInstruction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cart SET special_instruction = ? WHERE cart_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes every row that has the given product_id, not just one cart line.
        final String _query = "UPDATE cart SET product_Quantity = ?,total_price = ? WHERE product_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Cart... cart) {
    // Room's guard that rejects this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs rows go in one transaction. If any insert aborts, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the rows already inserted by this
      // call.
      __insertionAdapterOfCart.insert(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Cart cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here; a uid with no matching
      // row deletes nothing and raises no error.
      __deletionAdapterOfCart.handle(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCartItem(final Cart cart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCart.handle(cart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when execution throws.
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
  public void deleteProductById(final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductById.acquire();
    // A null productId binds NULL, and product_id = NULL is never true in SQL, so nothing is
    // deleted.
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
      __preparedStmtOfDeleteProductById.release(_stmt);
    }
  }

  @Override
  public void deleteCartById(final int cartId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCartById.acquire();
    // Every row that shares this cart_id is removed, not only one product line.
    _stmt.bindLong(1, cartId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCartById.release(_stmt);
    }
  }

  @Override
  public void updateSpecialInstruction(final String specialInstruction, final int cartID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSpecialInstruction.acquire();
    // A null instruction writes SQL NULL into special_instruction for every row with this cart_id.
    if (specialInstruction == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, specialInstruction);
    }
    _stmt.bindLong(2, cartID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSpecialInstruction.release(_stmt);
    }
  }

  @Override
  public void updateCart(final int productQuantityt, final String totalPrice,
      final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCart.acquire();
    // The arguments are bound before the transaction starts. totalPrice is bound as text, like the
    // insert binds it, and a null productId matches no row, so the update then changes nothing.
    _stmt.bindLong(1, productQuantityt);
    if (totalPrice == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, totalPrice);
    }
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
      __preparedStmtOfUpdateCart.release(_stmt);
    }
  }

  @Override
  public List<Cart> getAll() {
    final String _sql = "SELECT * FROM cart";
    // The query takes zero bind arguments, and the pooled query object is released in finally
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the cursor's row count, and an empty table yields an empty list,
      // never null.
      final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cart _item;
        _item = __cursorToCart(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countCartLines() {
    final String _sql = "SELECT COUNT(*) from cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, so the 0 branch only covers a cursor
      // that comes back with no rows.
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
   * Each column is looked up by name rather than by position, so a cursor with fewer columns also
   * works: a missing column gives -1, its setter is skipped, and that field keeps whatever new
   * Cart() set. Text columns are read with getString. The int columns have no isNull check.
   */
  private Cart __cursorToCart(final Cursor cursor) {
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfCartID = cursor.getColumnIndex("cart_id");
    final int _cursorIndexOfProductId = cursor.getColumnIndex("product_id");
    final int _cursorIndexOfCartItemsCount = cursor.getColumnIndex("cart_items_count");
    final int _cursorIndexOfCartPrice = cursor.getColumnIndex("cart_price");
    final int _cursorIndexOfDateString = cursor.getColumnIndex("date_string");
    final int _cursorIndexOfTimeStamp = cursor.getColumnIndex("time_stamp");
    final int _cursorIndexOfIsSynced = cursor.getColumnIndex("is_synced");
    final int _cursorIndexOfIsCouponApplied = cursor.getColumnIndex("is_coupon_applied");
    final int _cursorIndexOfProductName = cursor.getColumnIndex("product_name");
    final int _cursorIndexOfProductImage = cursor.getColumnIndex("product_Image");
    final int _cursorIndexOfProductDataString = cursor.getColumnIndex("product_Data_String");
    final int _cursorIndexOfProductPrice = cursor.getColumnIndex("product_Price");
    final int _cursorIndexOfProductActualPrice = cursor.getColumnIndex("product_Actual_Price");
    final int _cursorIndexOfProductCategory = cursor.getColumnIndex("product_Category");
    final int _cursorIndexOfProductUnit = cursor.getColumnIndex("product_unit");
    final int _cursorIndexOfProductQuantity = cursor.getColumnIndex("product_Quantity");
    final int _cursorIndexOfProductAvailableUnits = cursor.getColumnIndex("product_available_units");
    final int _cursorIndexOfTotalPrice = cursor.getColumnIndex("total_price");
    final int _cursorIndexOfSpecialInstructionString = cursor.getColumnIndex("special_instruction");
    final int _cursorIndexOfOtherValue = cursor.getColumnIndex("other_value");
    final Cart _cart;
    _cart = new Cart();
    if (_cursorIndexOfUid != -1) {
      _cart.setUid(cursor.getInt(_cursorIndexOfUid));
    }
    if (_cursorIndexOfCartID != -1) {
      _cart.setCartID(cursor.getInt(_cursorIndexOfCartID));
    }
    if (_cursorIndexOfProductId != -1) {
      _cart.setProductId(cursor.getString(_cursorIndexOfProductId));
    }
    if (_cursorIndexOfCartItemsCount != -1) {
      _cart.setCartItemsCount(cursor.getInt(_cursorIndexOfCartItemsCount));
    }
    if (_cursorIndexOfCartPrice != -1) {
      _cart.setCartPrice(cursor.getInt(_cursorIndexOfCartPrice));
    }
    if (_cursorIndexOfDateString != -1) {
      _cart.setDateString(cursor.getString(_cursorIndexOfDateString));
    }
    if (_cursorIndexOfTimeStamp != -1) {
      // The isNull check keeps a NULL time_stamp as null instead of reading it as a number.
      _cart.setTimeStamp(cursor.isNull(_cursorIndexOfTimeStamp) ? null : cursor.getLong(_cursorIndexOfTimeStamp));
    }
    if (_cursorIndexOfIsSynced != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsSynced)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsSynced);
      }
      // Any non-zero stored value reads as true: 2 gives true, 0 gives false and NULL gives null.
      _cart.setSynced(_tmp == null ? null : _tmp != 0);
    }
    if (_cursorIndexOfIsCouponApplied != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsCouponApplied)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsCouponApplied);
      }
      _cart.setCouponApplied(_tmp_1 == null ? null : _tmp_1 != 0);
    }
    if (_cursorIndexOfProductName != -1) {
      _cart.setProductName(cursor.getString(_cursorIndexOfProductName));
    }
    if (_cursorIndexOfProductImage != -1) {
      _cart.setProductImage(cursor.getString(_cursorIndexOfProductImage));
    }
    if (_cursorIndexOfProductDataString != -1) {
      _cart.setProductDataString(cursor.getString(_cursorIndexOfProductDataString));
    }
    if (_cursorIndexOfProductPrice != -1) {
      _cart.setProductPrice(cursor.getString(_cursorIndexOfProductPrice));
    }
    if (_cursorIndexOfProductActualPrice != -1) {
      _cart.setProductActualPrice(cursor.getString(_cursorIndexOfProductActualPrice));
    }
    if (_cursorIndexOfProductCategory != -1) {
      _cart.setProductCategory(cursor.getString(_cursorIndexOfProductCategory));
    }
    if (_cursorIndexOfProductUnit != -1) {
      _cart.setProductUnit(cursor.getString(_cursorIndexOfProductUnit));
    }
    if (_cursorIndexOfProductQuantity != -1) {
      _cart.setProductQuantity(cursor.getInt(_cursorIndexOfProductQuantity));
    }
    if (_cursorIndexOfProductAvailableUnits != -1) {
      _cart.setProductAvailableUnits(cursor.getInt(_cursorIndexOfProductAvailableUnits));
    }
    if (_cursorIndexOfTotalPrice != -1) {
      _cart.setTotalPrice(cursor.getString(_cursorIndexOfTotalPrice));
    }
    if (_cursorIndexOfSpecialInstructionString != -1) {
      _cart.setSpecialInstructionString(cursor.getString(_cursorIndexOfSpecialInstructionString));
    }
    if (_cursorIndexOfOtherValue != -1) {
      _cart.setOtherValue(cursor.getString(_cursorIndexOfOtherValue));
    }
    return _cart;
  }
}
