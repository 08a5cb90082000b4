/*
 * Creates, checks and opens the SQLite schema behind AppDatabase, and hands out DAO objects bound
 * to it. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop and
 * validate nine tables. On open, the delegate stores the database in mDatabase and starts
 * invalidation tracking. The same nine table names appear in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so the five lists must be kept
 * equal. Each DAO getter builds its object on first call under a lock on this database and returns
 * that same object afterwards. clearAllTables empties every table in one transaction, then
 * checkpoints and vacuums the file.
 */
package calvetra.db_;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import calvetra.db_.address.DefaultAddressDao;
import calvetra.db_.address.DefaultAddressDao_Impl;
import calvetra.db_.cart_record.CartDao;
import calvetra.db_.cart_record.CartDao_Impl;
import calvetra.db_.cart_record.CartItemsDao;
import calvetra.db_.cart_record.CartItemsDao_Impl;
import calvetra.db_.cart_record.CouponDao;
import calvetra.db_.cart_record.CouponDao_Impl;
import calvetra.db_.locations_record.RecentLocationsDao;
import calvetra.db_.locations_record.RecentLocationsDao_Impl;
import calvetra.db_.my_plan_record.MyPlanDao;
import calvetra.db_.my_plan_record.MyPlanDao_Impl;
import calvetra.db_.my_plan_record.MyRemovedPlanDao;
import calvetra.db_.my_plan_record.MyRemovedPlanDao_Impl;
import calvetra.db_.order_status.OrderStatusDao;
import calvetra.db_.order_status.OrderStatusDao_Impl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, loaded by name from Room.databaseBuilder. The tables are the
 * ones the DAO implementations read and write, so table and column names follow their SQL. Version
 * 11 with no migrations: a file with another version or identity hash fails to open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs and is then set once; volatile lets the
  // unlocked read in the getter see an object fully built by another thread.
  private volatile UserDao _userDao;

  private volatile CouponDao _couponDao;

  private volatile DefaultAddressDao _defaultAddressDao;

  private volatile CartDao _cartDao;

  private volatile CartItemsDao _cartItemsDao;

  private volatile OrderStatusDao _orderStatusDao;

  private volatile MyPlanDao _myPlanDao;

  private volatile MyRemovedPlanDao _myRemovedPlanDao;

  private volatile RecentLocationsDao _recentLocationsDao;

  // Builds the SQLiteOpenHelper Room uses for this database. The callback created here decides
  // what happens when the file is new, out of date or opened, and the builder's factory supplies
  // the SQLite implementation underneath.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Besides the delegate, RoomOpenHelper gets two hash strings: the first must equal the
    // identity_hash stored in room_master_table, and the second is a legacy hash that Room also
    // accepts for the same check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so running it on a file that already has the table keeps
        // the old definition, and onValidateSchema is what catches such a mismatch; NOT NULL here
        // must line up with the not-null flags expected there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Coupon's two cart prices are REAL NOT NULL, so a row always has both a before and an
        // after amount; every other Coupon column except uid and default_cart_ID may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Coupon` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `default_product_ID` TEXT, `default_cart_ID` INTEGER NOT NULL, `default_couponname` TEXT, `default_coupondiscount` TEXT, `value1` TEXT, `default_productDataString` TEXT, `default_coupon_cartPrice_before` REAL NOT NULL, `default_coupon_cartPrice_after` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DefaultAddress` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `default_addresstype` TEXT, `default_is_default` INTEGER NOT NULL, `default_addressid` TEXT, `default_address_name` TEXT, `default_house_no` TEXT, `default_address_lat` REAL, `default_address_lng` REAL, `default_address_time` INTEGER)");
        // cart stores its prices in two ways: cart_price is INTEGER NOT NULL, while product_Price,
        // product_Actual_Price and total_price are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cart_id` INTEGER NOT NULL, `product_id` TEXT, `cart_items_count` INTEGER NOT NULL, `cart_price` INTEGER NOT NULL, `date_string` TEXT, `time_stamp` INTEGER, `is_synced` INTEGER, `is_coupon_applied` INTEGER, `product_name` TEXT, `product_Image` TEXT, `product_Data_String` TEXT, `product_Price` TEXT, `product_Actual_Price` TEXT, `product_Category` TEXT, `product_unit` TEXT, `product_Quantity` INTEGER NOT NULL, `product_available_units` INTEGER NOT NULL, `total_price` TEXT, `special_instruction` TEXT, `other_value` TEXT)");
        // cartItems has no cart_id column, so nothing in this schema ties its rows to a cart row;
        // it is created, cleared and tracked on its own like the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartItems` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT, `product_name` TEXT, `product_Price` INTEGER NOT NULL, `product_Category` TEXT, `product_Quantity` INTEGER NOT NULL, `total_price` TEXT, `date_string` TEXT, `time_stamp` TEXT, `other_value` TEXT, `is_online` INTEGER NOT NULL)");
        // order_status is the only table with required TEXT columns, so inserting a row whose
        // order_id, order_number or order_date_time is null fails with a NOT NULL constraint
        // error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_status` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cart_id` INTEGER NOT NULL, `order_id` TEXT NOT NULL, `order_number` TEXT NOT NULL, `order_date_time` TEXT NOT NULL, `orderStatusType` TEXT, `oderStatusMessage` TEXT, `oderStatusTimestame` INTEGER)");
        // myplan repeats many of cart's product column names but stores product_available_units as
        // nullable TEXT, where cart stores it as INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `myplan` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plan_id` INTEGER NOT NULL, `date_string` TEXT, `time_stamp` INTEGER, `is_synced` INTEGER, `is_coupon_applied` INTEGER, `product_id` TEXT, `product_name` TEXT, `product_Image` TEXT, `product_Data_String` TEXT, `product_Price` TEXT, `product_Actual_Price` TEXT, `product_Category` TEXT, `product_unit` TEXT, `product_selected_quantity` TEXT, `product_base_quantity` TEXT, `product_available_units` TEXT, `product_selected_units` TEXT, `product_selected_units_Totalprice` TEXT, `product_selected_pattern` TEXT, `product_selected_pattern_days` TEXT, `total_price_per_day` TEXT, `total_price_per_week` TEXT, `total_price_per_month` TEXT, `is_active_product` INTEGER NOT NULL, `special_instruction` TEXT, `other_value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `myRemovedplan` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plan_id` INTEGER NOT NULL, `date_string` TEXT, `product_id` TEXT, `special_instruction` TEXT, `other_value` TEXT)");
        // update_status is required, while both coordinates may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_locations` (`recent_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `update_status` INTEGER NOT NULL, `ulocation_lat` REAL, `ulocation_lng` REAL)");
        // room_master_table records the schema identity; dropAllTables and clearAllTables both
        // leave it out, so destructive migration and clearing keep its row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the fixed-id row, so recreating tables rewrites the hash
        // instead of adding a second row; the value must match the first hash passed to
        // RoomOpenHelper or the identity check on open fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d0c2f7e9a4b6c8d1e3f5a7b9c0d2e4f')");
      }

      // Drops the same nine tables createAllTables makes, then tells each registered callback that
      // a destructive migration took place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserData`");
        _db.execSQL("DROP TABLE IF EXISTS `Coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `DefaultAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `cart`");
        _db.execSQL("DROP TABLE IF EXISTS `cartItems`");
        _db.execSQL("DROP TABLE IF EXISTS `order_status`");
        _db.execSQL("DROP TABLE IF EXISTS `myplan`");
        _db.execSQL("DROP TABLE IF EXISTS `myRemovedplan`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_locations`");
        // mCallbacks may be null when no callbacks were given, so each loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Hands a newly created database to the registered callbacks; the tables already exist by
      // this point, so a callback can insert starting rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before tracker setup and callbacks, so any query they make through this
        // RoomDatabase finds an open database.
        mDatabase = _db;
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers ahead of a migration; this schema has no FTS tables, so
      // createAllTables adds none back.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS tables or views whose triggers need rebuilding after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table as read from the file against the columns expected here, from UserData
      // through recent_locations. It stops at the first mismatch and returns a failure whose
      // message shows both forms; only a full match reaches the success result at the end.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserData = new HashMap<String, TableInfo.Column>(1);
        // Column arguments are name, declared type, not-null flag, primary-key position and
        // default value: uid is not-null at position 1, every non-key column has position 0, and
        // no column has a default.
        _columnsUserData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign-key and index sets are empty, so a UserData table that has gained
        // an index or foreign key in the file also fails the comparison.
        final TableInfo _infoUserData = new TableInfo("UserData", _columnsUserData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read asks SQLite for the table's live columns, foreign keys and indices; a
        // table missing from the file comes back with no columns and so never equals the expected
        // one.
        final TableInfo _existingUserData = TableInfo.read(_db, "UserData");
        // Columns are held in maps keyed by name, so their order in the file does not affect the
        // result.
        if (! _infoUserData.equals(_existingUserData)) {
          // The message names the table and the entity class and prints the expected and found
          // definitions, which is what appears when the open fails.
          return new RoomOpenHelper.ValidationResult(false, "UserData(calvetra.db_.UserData).\n"
                  + " Expected:\n" + _infoUserData + "\n"
                  + " Found:\n" + _existingUserData);
        }
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(9);
        _columnsCoupon.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("default_product_ID", new TableInfo.Column("default_product_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // default_cart_ID is expected non-null, matching its NOT NULL in createAllTables; changing
        // one without the other makes this check disagree with the tables that statement creates.
        _columnsCoupon.put("default_cart_ID", new TableInfo.Column("default_cart_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("default_couponname", new TableInfo.Column("default_couponname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("default_coupondiscount", new TableInfo.Column("default_coupondiscount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("value1", new TableInfo.Column("value1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("default_productDataString", new TableInfo.Column("default_productDataString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo compares type affinity rather than the exact type name, so a file that
        // declares these two prices as DOUBLE would still pass.
        _columnsCoupon.put("default_coupon_cartPrice_before", new TableInfo.Column("default_coupon_cartPrice_before", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("default_coupon_cartPrice_after", new TableInfo.Column("default_coupon_cartPrice_after", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCoupon = new TableInfo("Coupon", _columnsCoupon, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Each table repeats the same build, read and compare steps; only the column map and the
        // names change.
        final TableInfo _existingCoupon = TableInfo.read(_db, "Coupon");
        if (! _infoCoupon.equals(_existingCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "Coupon(calvetra.db_.cart_record.Coupon).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsDefaultAddress = new HashMap<String, TableInfo.Column>(9);
        _columnsDefaultAddress.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_addresstype", new TableInfo.Column("default_addresstype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // default_is_default is expected as a non-null INTEGER, so every address row carries this
        // flag, while the coordinates and time checked below may be absent.
        _columnsDefaultAddress.put("default_is_default", new TableInfo.Column("default_is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_addressid", new TableInfo.Column("default_addressid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_address_name", new TableInfo.Column("default_address_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_house_no", new TableInfo.Column("default_house_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_address_lat", new TableInfo.Column("default_address_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_address_lng", new TableInfo.Column("default_address_lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAddress.put("default_address_time", new TableInfo.Column("default_address_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDefaultAddress = new TableInfo("DefaultAddress", _columnsDefaultAddress, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDefaultAddress = TableInfo.read(_db, "DefaultAddress");
        if (! _infoDefaultAddress.equals(_existingDefaultAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "DefaultAddress(calvetra.db_.address.DefaultAddress).\n"
                  + " Expected:\n" + _infoDefaultAddress + "\n"
                  + " Found:\n" + _existingDefaultAddress);
        }
        // cart is checked with 21 columns; a file with one extra or one missing column fails, even
        // if all the listed ones match.
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(21);
        _columnsCart.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("cart_id", new TableInfo.Column("cart_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("cart_items_count", new TableInfo.Column("cart_items_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("cart_price", new TableInfo.Column("cart_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("date_string", new TableInfo.Column("date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("is_coupon_applied", new TableInfo.Column("is_coupon_applied", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_Image", new TableInfo.Column("product_Image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_Data_String", new TableInfo.Column("product_Data_String", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_Price", new TableInfo.Column("product_Price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_Actual_Price", new TableInfo.Column("product_Actual_Price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_Category", new TableInfo.Column("product_Category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_unit", new TableInfo.Column("product_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // product_Quantity and product_available_units are cart's other required integers, besides
        // uid, cart_id, cart_items_count and cart_price.
        _columnsCart.put("product_Quantity", new TableInfo.Column("product_Quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_available_units", new TableInfo.Column("product_available_units", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("total_price", new TableInfo.Column("total_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("special_instruction", new TableInfo.Column("special_instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("other_value", new TableInfo.Column("other_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCart = new TableInfo("cart", _columnsCart, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCart = TableInfo.read(_db, "cart");
        if (! _infoCart.equals(_existingCart)) {
          return new RoomOpenHelper.ValidationResult(false, "cart(calvetra.db_.cart_record.Cart).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        // cartItems is checked with 11 columns, and only uid, product_Price, product_Quantity and
        // is_online must be non-null.
        final HashMap<String, TableInfo.Column> _columnsCartItems = new HashMap<String, TableInfo.Column>(11);
        _columnsCartItems.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("product_Price", new TableInfo.Column("product_Price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("product_Category", new TableInfo.Column("product_Category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("product_Quantity", new TableInfo.Column("product_Quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("total_price", new TableInfo.Column("total_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("date_string", new TableInfo.Column("date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // time_stamp is expected as TEXT here but as INTEGER in cart and myplan, so the same
        // column name does not carry the same type across tables.
        _columnsCartItems.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("other_value", new TableInfo.Column("other_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItems.put("is_online", new TableInfo.Column("is_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCartItems = new TableInfo("cartItems", _columnsCartItems, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCartItems = TableInfo.read(_db, "cartItems");
        if (! _infoCartItems.equals(_existingCartItems)) {
          return new RoomOpenHelper.ValidationResult(false, "cartItems(calvetra.db_.cart_record.CartItems).\n"
                  + " Expected:\n" + _infoCartItems + "\n"
                  + " Found:\n" + _existingCartItems);
        }
        // After uid, order_status expects four required columns: cart_id, order_id, order_number
        // and order_date_time; the status type, message and timestamp may be null.
        final HashMap<String, TableInfo.Column> _columnsOrderstatus = new HashMap<String, TableInfo.Column>(8);
        _columnsOrderstatus.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderstatus.put("cart_id", new TableInfo.Column("cart_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderstatus.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderstatus.put("order_number", new TableInfo.Column("order_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderstatus.put("order_date_time", new TableInfo.Column("order_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderstatus.put("orderStatusType", new TableInfo.Column("orderStatusType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderstatus.put("oderStatusMessage", new TableInfo.Column("oderStatusMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Names here must match the CREATE TABLE statement character for character, since they are
        // compared with the names SQLite reports for the file.
        _columnsOrderstatus.put("oderStatusTimestame", new TableInfo.Column("oderStatusTimestame", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoOrderstatus = new TableInfo("order_status", _columnsOrderstatus, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingOrderstatus = TableInfo.read(_db, "order_status");
        if (! _infoOrderstatus.equals(_existingOrderstatus)) {
          return new RoomOpenHelper.ValidationResult(false, "order_status(calvetra.db_.order_status.OrderStatus).\n"
                  + " Expected:\n" + _infoOrderstatus + "\n"
                  + " Found:\n" + _existingOrderstatus);
        }
        // myplan is checked with all 27 columns, the most of any table, and its not-null flags are
        // set only for uid, plan_id and is_active_product.
        final HashMap<String, TableInfo.Column> _columnsMyplan = new HashMap<String, TableInfo.Column>(27);
        _columnsMyplan.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("plan_id", new TableInfo.Column("plan_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("date_string", new TableInfo.Column("date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("is_coupon_applied", new TableInfo.Column("is_coupon_applied", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_Image", new TableInfo.Column("product_Image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_Data_String", new TableInfo.Column("product_Data_String", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_Price", new TableInfo.Column("product_Price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_Actual_Price", new TableInfo.Column("product_Actual_Price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_Category", new TableInfo.Column("product_Category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_unit", new TableInfo.Column("product_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_selected_quantity", new TableInfo.Column("product_selected_quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_base_quantity", new TableInfo.Column("product_base_quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_available_units", new TableInfo.Column("product_available_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_selected_units", new TableInfo.Column("product_selected_units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_selected_units_Totalprice", new TableInfo.Column("product_selected_units_Totalprice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_selected_pattern", new TableInfo.Column("product_selected_pattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("product_selected_pattern_days", new TableInfo.Column("product_selected_pattern_days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("total_price_per_day", new TableInfo.Column("total_price_per_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("total_price_per_week", new TableInfo.Column("total_price_per_week", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("total_price_per_month", new TableInfo.Column("total_price_per_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("is_active_product", new TableInfo.Column("is_active_product", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("special_instruction", new TableInfo.Column("special_instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyplan.put("other_value", new TableInfo.Column("other_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMyplan = new TableInfo("myplan", _columnsMyplan, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMyplan = TableInfo.read(_db, "myplan");
        if (! _infoMyplan.equals(_existingMyplan)) {
          return new RoomOpenHelper.ValidationResult(false, "myplan(calvetra.db_.my_plan_record.MyPlan).\n"
                  + " Expected:\n" + _infoMyplan + "\n"
                  + " Found:\n" + _existingMyplan);
        }
        // myRemovedplan is checked with six columns, and only uid and plan_id must be non-null.
        final HashMap<String, TableInfo.Column> _columnsMyRemovedplan = new HashMap<String, TableInfo.Column>(6);
        _columnsMyRemovedplan.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRemovedplan.put("plan_id", new TableInfo.Column("plan_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRemovedplan.put("date_string", new TableInfo.Column("date_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRemovedplan.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRemovedplan.put("special_instruction", new TableInfo.Column("special_instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRemovedplan.put("other_value", new TableInfo.Column("other_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMyRemovedplan = new TableInfo("myRemovedplan", _columnsMyRemovedplan, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMyRemovedplan = TableInfo.read(_db, "myRemovedplan");
        if (! _infoMyRemovedplan.equals(_existingMyRemovedplan)) {
          return new RoomOpenHelper.ValidationResult(false, "myRemovedplan(calvetra.db_.my_plan_record.MyRemovedPlan).\n"
                  + " Expected:\n" + _infoMyRemovedplan + "\n"
                  + " Found:\n" + _existingMyRemovedplan);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentlocations = new HashMap<String, TableInfo.Column>(5);
        // recent_id, not uid, carries primary-key position 1 here, so a file keyed on any other
        // column fails the check.
        _columnsRecentlocations.put("recent_id", new TableInfo.Column("recent_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlocations.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlocations.put("update_status", new TableInfo.Column("update_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlocations.put("ulocation_lat", new TableInfo.Column("ulocation_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlocations.put("ulocation_lng", new TableInfo.Column("ulocation_lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRecentlocations = new TableInfo("recent_locations", _columnsRecentlocations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRecentlocations = TableInfo.read(_db, "recent_locations");
        if (! _infoRecentlocations.equals(_existingRecentlocations)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_locations(calvetra.db_.locations_record.RecentLocations).\n"
                  + " Expected:\n" + _infoRecentlocations + "\n"
                  + " Found:\n" + _existingRecentlocations);
        }
        // Reached only when all nine tables matched; a valid result lets RoomOpenHelper go on with
        // the open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d0c2f7e9a4b6c8d1e3f5a7b9c0d2e4f", "f4e2d0c9b7a5f3e1d8c6b4a9e7f2c0d5");
    // The configuration name is the database file name; a null name makes the helper open an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, which defaults to the framework SQLite helper, so the
    // callback above runs inside whatever implementation that factory returns.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these nine tables notify observers; a table added to the schema but not
    // listed here would change without notice.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserData","Coupon","DefaultAddress","cart","cartItems","order_status","myplan","myRemovedplan","recent_locations");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // getWritableDatabase may open the file first, which runs the create, migrate or validate
    // callbacks above before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction: if any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every table back.
      super.beginTransaction();
      // DELETE keeps each table and its AUTOINCREMENT counter, so if cart's last uid was 57, the
      // next cart row after clearing still gets 58.
      _db.execSQL("DELETE FROM `UserData`");
      _db.execSQL("DELETE FROM `Coupon`");
      _db.execSQL("DELETE FROM `DefaultAddress`");
      _db.execSQL("DELETE FROM `cart`");
      _db.execSQL("DELETE FROM `cartItems`");
      _db.execSQL("DELETE FROM `order_status`");
      _db.execSQL("DELETE FROM `myplan`");
      _db.execSQL("DELETE FROM `myRemovedplan`");
      _db.execSQL("DELETE FROM `recent_locations`");
      super.setTransactionSuccessful();
    } finally {
      // Because this is a finally block, the checkpoint and VACUUM after endTransaction also run
      // when a delete threw.
      super.endTransaction();
      // A full WAL checkpoint moves committed pages into the main file before VACUUM rebuilds it
      // to release the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when this call ran within a caller's
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read returns the cached object, and the second null check
  // inside the lock stops two threads that both saw null from building two UserDao_Impl objects.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same pattern as userDao, so every caller gets one CouponDao_Impl bound to this database.
  @Override
  public CouponDao couponsDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDao_Impl(this);
        }
        return _couponDao;
      }
    }
  }

  // recentAddressDao returns the DefaultAddressDao held in _defaultAddressDao, created once in the
  // same way.
  @Override
  public DefaultAddressDao recentAddressDao() {
    if (_defaultAddressDao != null) {
      return _defaultAddressDao;
    } else {
      synchronized(this) {
        if(_defaultAddressDao == null) {
          _defaultAddressDao = new DefaultAddressDao_Impl(this);
        }
        return _defaultAddressDao;
      }
    }
  }

  // All getters lock on this database, so first calls to different DAOs from different threads
  // briefly wait on one another.
  @Override
  public CartDao cartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public CartItemsDao cartitemsDao() {
    if (_cartItemsDao != null) {
      return _cartItemsDao;
    } else {
      synchronized(this) {
        if(_cartItemsDao == null) {
          _cartItemsDao = new CartItemsDao_Impl(this);
        }
        return _cartItemsDao;
      }
    }
  }

  // orderStatusDao hands out the one OrderStatusDao_Impl for this database, created on its first
  // call.
  @Override
  public OrderStatusDao orderStatusDao() {
    if (_orderStatusDao != null) {
      return _orderStatusDao;
    } else {
      synchronized(this) {
        if(_orderStatusDao == null) {
          _orderStatusDao = new OrderStatusDao_Impl(this);
        }
        return _orderStatusDao;
      }
    }
  }

  // Once set, a DAO field is never reset here, so the same object is returned for the life of this
  // database instance.
  @Override
  public MyPlanDao myPlanDao() {
    if (_myPlanDao != null) {
      return _myPlanDao;
    } else {
      synchronized(this) {
        if(_myPlanDao == null) {
          _myPlanDao = new MyPlanDao_Impl(this);
        }
        return _myPlanDao;
      }
    }
  }

  // myRemovedPlanDao keeps its own field and object, separate from myPlanDao, even though their
  // tables share column names.
  @Override
  public MyRemovedPlanDao myRemovedPlanDao() {
    if (_myRemovedPlanDao != null) {
      return _myRemovedPlanDao;
    } else {
      synchronized(this) {
        if(_myRemovedPlanDao == null) {
          _myRemovedPlanDao = new MyRemovedPlanDao_Impl(this);
        }
        return _myRemovedPlanDao;
      }
    }
  }

  // Builds RecentLocationsDao_Impl once, like the other getters; the null check outside the lock
  // keeps later calls lock-free.
  @Override
  public RecentLocationsDao recentLocationsDao() {
    if (_recentLocationsDao != null) {
      return _recentLocationsDao;
    } else {
      synchronized(this) {
        if(_recentLocationsDao == null) {
          _recentLocationsDao = new RecentLocationsDao_Impl(this);
        }
        return _recentLocationsDao;
      }
    }
  }
}
