/*
 * Room data access implementation that writes and reads MyRemovedPlan rows in the myRemovedplan
 * table, and also deletes MyPlan rows by uid from the separate myplan table. The constructor
 * builds one insertion adapter, one delete-by-uid adapter and two reusable delete statements, all
 * bound to the same RoomDatabase. Each write method runs inside a begin, mark-successful, end
 * transaction, and each read turns cursor rows into objects through readMyRemovedPlan. Every
 * public method blocks the calling thread and first calls Room's assertNotSuspendingTransaction.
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

public final class MyRemovedPlanDao_Impl implements MyRemovedPlanDao {
    private final RoomDatabase __db;

    /**
     * Turns one MyRemovedPlan into an INSERT covering all six columns; insertAll is its only
     * caller.
     */
    private final EntityInsertionAdapter<MyRemovedPlan> __insertionAdapterOfMyRemovedPlan;

    /**
     * Targets the myplan table, not myRemovedplan, and keys only on uid; delete(MyPlan) and
     * deleteMyPlanItem both use it, so the two methods behave identically.
     */
    private final EntityDeletionOrUpdateAdapter<MyPlan> __deletionAdapterOfMyPlan;

    /**
     * Compiled lazily and reused across calls; callers must pair acquire with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteProductById;

    public MyRemovedPlanDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfMyRemovedPlan = new EntityInsertionAdapter<MyRemovedPlan>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a uid of 0 as NULL instead of 0; if uid is an INTEGER
                // PRIMARY KEY, SQLite then assigns the next rowid. OR ABORT makes a constraint
                // conflict throw rather than skip or replace the row.
                return "INSERT OR ABORT INTO `myRemovedplan` (`uid`,`plan_id`,`date_string`,`product_id`,`special_instruction`,`other_value`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyRemovedPlan value) {
                stmt.bindLong(1, value.getUid());
                // The plan_id column is filled from getCartID, and read back into setCartID.
                stmt.bindLong(2, value.getCartID());
                // Nullable strings are bound as SQL NULL explicitly because bindString rejects a
                // null value.
                if (value.getDateString() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDateString());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProductId());
                }
                if (value.getSpecialInstructionString() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSpecialInstructionString());
                }
                if (value.getOtherValue() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOtherValue());
                }
            }
        };
        this.__deletionAdapterOfMyPlan = new EntityDeletionOrUpdateAdapter<MyPlan>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `myplan` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyPlan value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Clears every row of myRemovedplan; the table itself and the myplan table are
                // untouched.
                final String query = "DELETE FROM myRemovedplan";
                return query;
            }
        };
        this.__preparedStmtOfDeleteProductById = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM myRemovedplan WHERE product_id = ?";
                return query;
            }
        };
    }

    @Override
    public void insertAll(final MyRemovedPlan... myRemovedPlan) {
        __db.assertNotSuspendingTransaction();
        // Wrapping the batch in one transaction makes it all-or-nothing: if any row aborts, the
        // exception skips setTransactionSuccessful and endTransaction rolls back rows already
        // inserted.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMyRemovedPlan.insert(myRemovedPlan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final MyPlan plan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the plan's uid and runs the DELETE; a uid that matches no row deletes
            // nothing and raises no error.
            __deletionAdapterOfMyPlan.handle(plan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMyPlanItem(final MyPlan plan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMyPlan.handle(plan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in the finally block
        // after it ends, so it returns for reuse even when the delete throws.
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
        int _argIndex = 1;
        // A null productId binds NULL, and product_id = NULL matches no row, so nothing is
        // deleted.
        if (productId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, productId);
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
    public List<MyRemovedPlan> getAll() {
        final String _sql = "SELECT * FROM myRemovedplan";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is presized to the cursor's row count; an empty table yields an empty list,
            // never null.
            final List<MyRemovedPlan> _result = new ArrayList<MyRemovedPlan>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyRemovedPlan _item;
                _item = readMyRemovedPlan(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countRemovedPlans() {
        final String _sql = "SELECT COUNT(*) from myRemovedplan";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always returns one row, even for an empty table, so getInt(0) gives 0 in
            // that case.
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

    // Columns missing from the cursor are left at their defaults.
    private MyRemovedPlan readMyRemovedPlan(final Cursor _cursor) {
        // getColumnIndex returns -1 for a column absent from the result set, which the checks
        // below test.
        final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
        final int _cursorIndexOfCartID = _cursor.getColumnIndex("plan_id");
        final int _cursorIndexOfDateString = _cursor.getColumnIndex("date_string");
        final int _cursorIndexOfProductId = _cursor.getColumnIndex("product_id");
        final int _cursorIndexOfSpecialInstructionString = _cursor.getColumnIndex("special_instruction");
        final int _cursorIndexOfOtherValue = _cursor.getColumnIndex("other_value");

        final MyRemovedPlan _item = new MyRemovedPlan();
        if (_cursorIndexOfUid != -1) {
            final int _tmpUid;
            // An SQL NULL uid reads as 0 through getInt.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
        }
        if (_cursorIndexOfCartID != -1) {
            final int _tmpCartID;
            _tmpCartID = _cursor.getInt(_cursorIndexOfCartID);
            _item.setCartID(_tmpCartID);
        }
        if (_cursorIndexOfDateString != -1) {
            final String _tmpDateString;
            // getString yields null for an SQL NULL, so nullable text columns round-trip
            // unchanged.
            _tmpDateString = _cursor.getString(_cursorIndexOfDateString);
            _item.setDateString(_tmpDateString);
        }
        if (_cursorIndexOfProductId != -1) {
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
        }
        if (_cursorIndexOfSpecialInstructionString != -1) {
            final String _tmpSpecialInstructionString;
            _tmpSpecialInstructionString = _cursor.getString(_cursorIndexOfSpecialInstructionString);
            _item.setSpecialInstructionString(_tmpSpecialInstructionString);
        }
        if (_cursorIndexOfOtherValue != -1) {
            final String _tmpOtherValue;
            _tmpOtherValue = _cursor.getString(_cursorIndexOfOtherValue);
            _item.setOtherValue(_tmpOtherValue);
        }

        return _item;
    }
}
