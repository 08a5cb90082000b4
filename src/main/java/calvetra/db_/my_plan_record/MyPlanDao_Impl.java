/*
 * Stores and reads plan rows in the `myplan` SQLite table through Room, mapping each MyPlan object
 * to one row of 27 columns and back. Each write runs in its own database transaction. The
 * transaction is committed only if the statement finishes, and it is always ended in a finally
 * block. Inserts and uid-based deletes go through entity adapters that bind a whole MyPlan. Bulk
 * deletes and the instruction update reuse shared prepared statements, which must be acquired,
 * bound, executed and then released. Reads run SELECT queries and turn each cursor row into a
 * MyPlan by looking up columns by name in cursorToMyPlan.
 */
package calvetra.db_.my_plan_record;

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
 * Every public method checks the calling context, runs its SQL and releases its statement or
 * cursor before returning. Bind positions in the insert adapter must stay in the same order as the
 * column list in its INSERT text.
 */
public final class MyPlanDao_Impl implements MyPlanDao {
  private final RoomDatabase db;

  /**
   * Builds and binds the 27-column INSERT used by insertAll. Adding or reordering a column means
   * changing the SQL text, every bind index after it and cursorToMyPlan together.
   */
  private final EntityInsertionAdapter<MyPlan> insertionAdapter;

  /**
   * Deletes by primary key only, so only the uid of the passed MyPlan matters.
   */
  private final EntityDeletionOrUpdateAdapter<MyPlan> deletionAdapter;

  /**
   * Each SharedSQLiteStatement holds one compiled statement that is reused across calls. A caller
   * must release it after acquire so the next call can reuse it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteProductByIdStatement;

  private final SharedSQLiteStatement deleteMyPlanByIdStatement;

  private final SharedSQLiteStatement updateSpecialInstructionStatement;

  public MyPlanDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MyPlan>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a constraint conflict such as a duplicate uid makes the statement
        // fail instead of replacing the row. The first placeholder is wrapped in nullif(?, 0), so
        // a uid of 0 is stored as NULL while any other value is stored as given, for example 7
        // stays 7.
        return "INSERT OR ABORT INTO `myplan` (`uid`,`plan_id`,`date_string`,`time_stamp`,`is_synced`,`is_coupon_applied`,`product_id`,`product_name`,`product_Image`,`product_Data_String`,`product_Price`,`product_Actual_Price`,`product_Category`,`product_unit`,`product_selected_quantity`,`product_base_quantity`,`product_available_units`,`product_selected_units`,`product_selected_units_Totalprice`,`product_selected_pattern`,`product_selected_pattern_days`,`total_price_per_day`,`total_price_per_week`,`total_price_per_month`,`is_active_product`,`special_instruction`,`other_value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPlan value) {
        // The raw uid is bound here. The zero-to-NULL step happens in the SQL through nullif, not
        // in Java.
        stmt.bindLong(1, value.getUid());
        // The value from getCartID is written to the plan_id column. cursorToMyPlan reads it back
        // into setCartID.
        stmt.bindLong(2, value.getCartID());
        if (value.getDateString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateString());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimeStamp());
        }
        // The synced flag is a nullable Boolean with three possible states: null is bound as SQL
        // NULL, true as 1 and false as 0. The coupon flag below follows the same mapping, so a
        // missing flag can be told apart from false.
        final Integer _tmp;
        if (value.isSynced() == null) {
          _tmp = null;
        } else {
          _tmp = value.isSynced() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCouponApplied() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCouponApplied() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProductName());
        }
        if (value.getProductImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductImage());
        }
        if (value.getProductDataString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductDataString());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductPrice());
        }
        if (value.getProductActualPrice() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductActualPrice());
        }
        if (value.getProductCategory() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProductCategory());
        }
        if (value.getProductUnit() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProductUnit());
        }
        if (value.getProductSelectedQuantity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProductSelectedQuantity());
        }
        if (value.getProductBaseQuantity() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProductBaseQuantity());
        }
        if (value.getProductAvailableUnits() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProductAvailableUnits());
        }
        if (value.getProductSelectedUnits() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProductSelectedUnits());
        }
        if (value.getProductSelectedUnitsTotalPrice() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProductSelectedUnitsTotalPrice());
        }
        if (value.getProductSelectedPattern() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProductSelectedPattern());
        }
        if (value.getProductSelectedPatternDays() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getProductSelectedPatternDays());
        }
        if (value.getTotalPricePerDay() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTotalPricePerDay());
        }
        if (value.getTotalPricePerWeek() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTotalPricePerWeek());
        }
        if (value.getTotalPricePerMonth() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTotalPricePerMonth());
        }
        // isActiveProduct returns a primitive boolean, so column 25 always gets 1 or 0 and never
        // NULL.
        final int _tmp_2;
        _tmp_2 = value.isActiveProduct() ? 1 : 0;
        stmt.bindLong(25, _tmp_2);
        if (value.getSpecialInstructionString() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSpecialInstructionString());
        }
        if (value.getOtherValue() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOtherValue());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MyPlan>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on uid alone. A MyPlan whose uid does not exist in the table deletes
        // nothing and raises no error.
        return "DELETE FROM `myplan` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPlan value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This text names the table MyPlan while the adapters use `myplan`. SQLite table names are
        // case-insensitive, so both refer to the same table. With no WHERE clause, every row is
        // removed.
        final String _query = "DELETE FROM MyPlan";
        return _query;
      }
    };
    this.deleteProductByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose product_id equals the bound value, which can be more than one
        // row.
        final String _query = "DELETE FROM MyPlan WHERE product_id = ?";
        return _query;
      }
    };
    this.deleteMyPlanByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on plan_id, not uid, so all rows sharing that plan id are removed in a single
        // statement.
        final String _query = "DELETE FROM MyPlan WHERE plan_id = ?";
        return _query;
      }
    };
    this.updateSpecialInstructionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the same instruction on every row with the given plan_id. Binding NULL clears the
        // column on those rows.
        final String _query = "UPDATE MyPlan SET special_instruction = ? WHERE plan_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final MyPlan... myPlans) {
    // Fails fast if the call is made inside a suspending Room transaction, before any transaction
    // is opened.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // All given plans are inserted in one transaction. If any insert aborts, the exception skips
      // setTransactionSuccessful, and endTransaction rolls back the rows already written in this
      // call. An empty array commits without changing anything.
      this.insertionAdapter.insert(myPlans);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final MyPlan myPlan) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.deletionAdapter.handle(myPlan);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteMyPlanItem(final MyPlan myPlan) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.deletionAdapter.handle(myPlan);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete() {
    this.db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and handed back only after the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // The release happens in the finally block, so the statement returns to the pool even when
      // the delete throws.
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteProductById(final String productId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteProductByIdStatement.acquire();
    // A null productId is bound as NULL. Under SQL rules, `product_id = NULL` is never true, so no
    // rows are deleted in that case.
    if (productId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, productId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteProductByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteMyPlanById(final int planId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteMyPlanByIdStatement.acquire();
    // The plan id is bound before the transaction opens. The statement holds this binding until it
    // is released.
    _stmt.bindLong(1, planId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteMyPlanByIdStatement.release(_stmt);
    }
  }

  @Override
  public void updateSpecialInstruction(final String specialInstruction, final int planId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateSpecialInstructionStatement.acquire();
    // Passing null stores NULL in special_instruction for every matching row instead of failing.
    if (specialInstruction == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, specialInstruction);
    }
    // The parameter order is the reverse of the method's argument order: the instruction is
    // parameter 1 and planId is parameter 2.
    _stmt.bindLong(2, planId);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.updateSpecialInstructionStatement.release(_stmt);
    }
  }

  @Override
  public List<MyPlan> getAll() {
    final String _sql = "SELECT * FROM MyPlan";
    // The query has no placeholders, so the pooled query object is acquired with zero arguments.
    // It must be released in finally so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count. An empty table returns an empty list, never
      // null.
      List<MyPlan> _result = new ArrayList<MyPlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyPlan _item;
        // Each row is converted by looking up columns by name, so the order of columns returned by
        // SELECT * does not affect the mapping.
        _item = cursorToMyPlan(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countPlans() {
    final String _sql = "SELECT COUNT(*) from MyPlan";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always produces a single row. The fallback of 0 only applies if the cursor
      // unexpectedly has no first row.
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
   * Reads the current row of a cursor that the caller has already positioned. Each column index is
   * looked up by name, and getColumnIndex returns -1 for any column the cursor lacks. A missing
   * column is skipped, so that field keeps whatever value a new MyPlan starts with. This lets the
   * method handle queries that return only some of the columns.
   */
  private MyPlan cursorToMyPlan(Cursor _cursor) {
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfCartID = _cursor.getColumnIndex("plan_id");
    final int _cursorIndexOfDateString = _cursor.getColumnIndex("date_string");
    final int _cursorIndexOfTimeStamp = _cursor.getColumnIndex("time_stamp");
    final int _cursorIndexOfSynced = _cursor.getColumnIndex("is_synced");
    final int _cursorIndexOfCouponApplied = _cursor.getColumnIndex("is_coupon_applied");
    final int _cursorIndexOfProductId = _cursor.getColumnIndex("product_id");
    final int _cursorIndexOfProductName = _cursor.getColumnIndex("product_name");
    final int _cursorIndexOfProductImage = _cursor.getColumnIndex("product_Image");
    final int _cursorIndexOfProductDataString = _cursor.getColumnIndex("product_Data_String");
    final int _cursorIndexOfProductPrice = _cursor.getColumnIndex("product_Price");
    final int _cursorIndexOfProductActualPrice = _cursor.getColumnIndex("product_Actual_Price");
    final int _cursorIndexOfProductCategory = _cursor.getColumnIndex("product_Category");
    final int _cursorIndexOfProductUnit = _cursor.getColumnIndex("product_unit");
    final int _cursorIndexOfProductSelectedQuantity = _cursor.getColumnIndex("product_selected_quantity");
    final int _cursorIndexOfProductBaseQuantity = _cursor.getColumnIndex("product_base_quantity");
    final int _cursorIndexOfProductAvailableUnits = _cursor.getColumnIndex("product_available_units");
    final int _cursorIndexOfProductSelectedUnits = _cursor.getColumnIndex("product_selected_units");
    final int _cursorIndexOfProductSelectedUnitsTotalPrice = _cursor.getColumnIndex("product_selected_units_Totalprice");
    final int _cursorIndexOfProductSelectedPattern = _cursor.getColumnIndex("product_selected_pattern");
    final int _cursorIndexOfProductSelectedPatternDays = _cursor.getColumnIndex("product_selected_pattern_days");
    final int _cursorIndexOfTotalPricePerDay = _cursor.getColumnIndex("total_price_per_day");
    final int _cursorIndexOfTotalPricePerWeek = _cursor.getColumnIndex("total_price_per_week");
    final int _cursorIndexOfTotalPricePerMonth = _cursor.getColumnIndex("total_price_per_month");
    final int _cursorIndexOfIsActiveProduct = _cursor.getColumnIndex("is_active_product");
    final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndex("special_instruction");
    final int _cursorIndexOfOtherValue = _cursor.getColumnIndex("other_value");
    final MyPlan _item = new MyPlan();
    // The -1 check is the only guard here. A present column is read with getInt whether or not the
    // stored value is NULL.
    if (_cursorIndexOfUid != -1) {
      final int _tmpUid;
      _tmpUid = _cursor.getInt(_cursorIndexOfUid);
      _item.setUid(_tmpUid);
    }
    if (_cursorIndexOfCartID != -1) {
      final int _tmpCartID;
      _tmpCartID = _cursor.getInt(_cursorIndexOfCartID);
      _item.setCartID(_tmpCartID);
    }
    if (_cursorIndexOfDateString != -1) {
      final String _tmpDate_string;
      _tmpDate_string = _cursor.getString(_cursorIndexOfDateString);
      _item.setDateString(_tmpDate_string);
    }
    if (_cursorIndexOfTimeStamp != -1) {
      final Long _tmpTime_stamp;
      // time_stamp maps to a nullable Long. The NULL check is needed so an empty column becomes
      // null rather than a number.
      if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
        _tmpTime_stamp = null;
      } else {
        _tmpTime_stamp = _cursor.getLong(_cursorIndexOfTimeStamp);
      }
      _item.setTimeStamp(_tmpTime_stamp);
    }
    if (_cursorIndexOfSynced != -1) {
      final Boolean _tmpIs_synced;
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfSynced)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
      }
      // This mirrors the insert mapping: NULL stays null, 0 becomes false, and any other integer
      // becomes true. For example, both 1 and 5 read back as true.
      _tmpIs_synced = _tmp == null ? null : _tmp != 0;
      _item.setSynced(_tmpIs_synced);
    }
    if (_cursorIndexOfCouponApplied != -1) {
      final Boolean _tmpIsCouponApplied;
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfCouponApplied)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfCouponApplied);
      }
      _tmpIsCouponApplied = _tmp_1 == null ? null : _tmp_1 != 0;
      _item.setCouponApplied(_tmpIsCouponApplied);
    }
    if (_cursorIndexOfProductId != -1) {
      final String _tmpProduct_id;
      _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
      _item.setProductId(_tmpProduct_id);
    }
    if (_cursorIndexOfProductName != -1) {
      final String _tmpProduct_name;
      _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
      _item.setProductName(_tmpProduct_name);
    }
    if (_cursorIndexOfProductImage != -1) {
      final String _tmpProduct_Image;
      _tmpProduct_Image = _cursor.getString(_cursorIndexOfProductImage);
      _item.setProductImage(_tmpProduct_Image);
    }
    if (_cursorIndexOfProductDataString != -1) {
      final String _tmpProduct_Data_String;
      _tmpProduct_Data_String = _cursor.getString(_cursorIndexOfProductDataString);
      _item.setProductDataString(_tmpProduct_Data_String);
    }
    if (_cursorIndexOfProductPrice != -1) {
      final String _tmpProduct_Price;
      _tmpProduct_Price = _cursor.getString(_cursorIndexOfProductPrice);
      _item.setProductPrice(_tmpProduct_Price);
    }
    if (_cursorIndexOfProductActualPrice != -1) {
      final String _tmpProduct_Actual_Price;
      _tmpProduct_Actual_Price = _cursor.getString(_cursorIndexOfProductActualPrice);
      _item.setProductActualPrice(_tmpProduct_Actual_Price);
    }
    if (_cursorIndexOfProductCategory != -1) {
      final String _tmpProduct_Category;
      _tmpProduct_Category = _cursor.getString(_cursorIndexOfProductCategory);
      _item.setProductCategory(_tmpProduct_Category);
    }
    if (_cursorIndexOfProductUnit != -1) {
      final String _tmpProduct_unit;
      _tmpProduct_unit = _cursor.getString(_cursorIndexOfProductUnit);
      _item.setProductUnit(_tmpProduct_unit);
    }
    if (_cursorIndexOfProductSelectedQuantity != -1) {
      final String _tmpProduct_selected_quantity;
      _tmpProduct_selected_quantity = _cursor.getString(_cursorIndexOfProductSelectedQuantity);
      _item.setProductSelectedQuantity(_tmpProduct_selected_quantity);
    }
    if (_cursorIndexOfProductBaseQuantity != -1) {
      final String _tmpProduct_base_quantity;
      _tmpProduct_base_quantity = _cursor.getString(_cursorIndexOfProductBaseQuantity);
      _item.setProductBaseQuantity(_tmpProduct_base_quantity);
    }
    if (_cursorIndexOfProductAvailableUnits != -1) {
      final String _tmpProduct_available_units;
      _tmpProduct_available_units = _cursor.getString(_cursorIndexOfProductAvailableUnits);
      _item.setProductAvailableUnits(_tmpProduct_available_units);
    }
    if (_cursorIndexOfProductSelectedUnits != -1) {
      final String _tmpProduct_selected_units;
      _tmpProduct_selected_units = _cursor.getString(_cursorIndexOfProductSelectedUnits);
      _item.setProductSelectedUnits(_tmpProduct_selected_units);
    }
    if (_cursorIndexOfProductSelectedUnitsTotalPrice != -1) {
      final String _tmpProduct_selected_units_Totalprice;
      _tmpProduct_selected_units_Totalprice = _cursor.getString(_cursorIndexOfProductSelectedUnitsTotalPrice);
      _item.setProductSelectedUnitsTotalPrice(_tmpProduct_selected_units_Totalprice);
    }
    if (_cursorIndexOfProductSelectedPattern != -1) {
      final String _tmpProduct_selected_pattern;
      _tmpProduct_selected_pattern = _cursor.getString(_cursorIndexOfProductSelectedPattern);
      _item.setProductSelectedPattern(_tmpProduct_selected_pattern);
    }
    if (_cursorIndexOfProductSelectedPatternDays != -1) {
      final String _tmpProduct_selected_pattern_days;
      _tmpProduct_selected_pattern_days = _cursor.getString(_cursorIndexOfProductSelectedPatternDays);
      _item.setProductSelectedPatternDays(_tmpProduct_selected_pattern_days);
    }
    if (_cursorIndexOfTotalPricePerDay != -1) {
      final String _tmpTotal_price_per_day;
      _tmpTotal_price_per_day = _cursor.getString(_cursorIndexOfTotalPricePerDay);
      _item.setTotalPricePerDay(_tmpTotal_price_per_day);
    }
    if (_cursorIndexOfTotalPricePerWeek != -1) {
      final String _tmpTotal_price_per_week;
      _tmpTotal_price_per_week = _cursor.getString(_cursorIndexOfTotalPricePerWeek);
      _item.setTotalPricePerWeek(_tmpTotal_price_per_week);
    }
    if (_cursorIndexOfTotalPricePerMonth != -1) {
      final String _tmpTotal_price_per_month;
      _tmpTotal_price_per_month = _cursor.getString(_cursorIndexOfTotalPricePerMonth);
      _item.setTotalPricePerMonth(_tmpTotal_price_per_month);
    }
    // The active flag is read without a NULL check and maps to a primitive boolean: a stored 0
    // gives false and any other integer gives true.
    if (_cursorIndexOfIsActiveProduct != -1) {
      final boolean _tmpIs_active_product;
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfIsActiveProduct);
      _tmpIs_active_product = _tmp_2 != 0;
      _item.setActiveProduct(_tmpIs_active_product);
    }
    if (_cursorIndexOfSpecialInstruction != -1) {
      final String _tmpSpecial_instruction;
      _tmpSpecial_instruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
      _item.setSpecialInstructionString(_tmpSpecial_instruction);
    }
    if (_cursorIndexOfOtherValue != -1) {
      final String _tmpOther_value;
      _tmpOther_value = _cursor.getString(_cursorIndexOfOtherValue);
      _item.setOtherValue(_tmpOther_value);
    }
    // The object is always new and never null, even when none of the expected columns are present.
    return _item;
  }
}
