/*
 * Room data access implementation for the order_status table, which holds timestamped status
 * entries keyed by an auto-assigned uid and grouped by order_id. The constructor prepares an
 * insertion adapter, a delete-by-uid adapter and a reusable delete-all statement; writes run in
 * their own transactions. The query methods either list every row newest first, fetch only the
 * newest row for one order id (optionally narrowed to a status type), or count rows. Every row
 * read goes through readOrderStatus, which copies each present column into a new OrderStatus and
 * keeps a NULL timestamp as null.
 */
package calvetra.db_.order_status;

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

public final class OrderStatusDao_Impl implements OrderStatusDao {
    private final RoomDatabase __db;

    /**
     * Builds an eight-column INSERT from one OrderStatus; only insertAll uses it.
     */
    private final EntityInsertionAdapter<OrderStatus> __insertionAdapterOfOrderStatus;

    /**
     * Deletes a single row matched on uid alone; the other fields of the passed object are
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter<OrderStatus> __deletionAdapterOfOrderStatus;

    /**
     * Shared delete-all statement, reused between calls through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public OrderStatusDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfOrderStatus = new EntityInsertionAdapter<OrderStatus>(db) {
            @Override
            public String createQuery() {
                // A uid of 0 goes in as NULL through nullif, so an unsaved object can be inserted
                // without choosing its own key; any constraint conflict throws because of OR
                // ABORT.
                return "INSERT OR ABORT INTO `order_status` (`uid`,`cart_id`,`order_id`,`order_number`,`order_date_time`,`orderStatusType`,`oderStatusMessage`,`oderStatusTimestame`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderStatus value) {
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.getCartID());
                if (value.getOrderID() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrderID());
                }
                if (value.getOrderNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOrderNumber());
                }
                if (value.getOrderDateTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrderDateTime());
                }
                if (value.getOrderStatusType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOrderStatusType());
                }
                if (value.getOderStatusMessage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOderStatusMessage());
                }
                // The timestamp is a nullable Long: null becomes SQL NULL, otherwise the value is
                // unboxed and bound as an integer.
                if (value.getOderStatusTimeStamp() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getOderStatusTimeStamp());
                }
            }
        };
        this.__deletionAdapterOfOrderStatus = new EntityDeletionOrUpdateAdapter<OrderStatus>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `order_status` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrderStatus value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Empties order_status without dropping the table.
                final String query = "DELETE FROM order_status";
                return query;
            }
        };
    }

    @Override
    public void insertAll(final OrderStatus... orderStatuses) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All statuses from one call go in together: a failure on any row skips
            // setTransactionSuccessful, so endTransaction rolls back the whole batch.
            __insertionAdapterOfOrderStatus.insert(orderStatuses);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final OrderStatus orderStatus) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the uid of orderStatus is bound; a uid absent from the table deletes nothing.
            __deletionAdapterOfOrderStatus.handle(orderStatus);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in finally after endTransaction, so the
        // shared statement is freed on both success and failure.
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
    public List<OrderStatus> getAll() {
        // Newest first by oderStatusTimestame; SQLite sorts NULL as smallest, so rows without a
        // timestamp come last.
        final String _sql = "SELECT * FROM order_status ORDER BY oderStatusTimestame DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty table yields an empty list rather than null.
            final List<OrderStatus> _result = new ArrayList<OrderStatus>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OrderStatus _item;
                _item = readOrderStatus(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public OrderStatus getOrderStatus(final String oderId) {
        // The newest row of exactly this order id.
        final String _sql = "SELECT * FROM order_status where order_id = ? ORDER BY oderStatusTimestame DESC LIMIT 1";
        // The 1 tells Room this query has one bind argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null oderId gives = NULL, which matches no row, so the method returns null.
        if (oderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, oderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final OrderStatus _result;
            // Only the newest matching row is returned. No match returns null.
            if (_cursor.moveToFirst()) {
                _result = readOrderStatus(_cursor);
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
    public OrderStatus getOrderStatus(final String oderId, final String oderSType) {
        // The newest row of exactly this order id and type. A null in either argument returns null.
        final String _sql = "SELECT * FROM order_status where order_id = ? AND orderStatusType = ? ORDER BY oderStatusTimestame DESC LIMIT 1";
        // Two placeholders: position 1 takes the order id, position 2 the status type.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (oderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, oderId);
        }
        _argIndex = 2;
        if (oderSType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, oderSType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final OrderStatus _result;
            // With LIMIT 1, rows sharing the top timestamp give whichever one SQLite returns
            // first.
            if (_cursor.moveToFirst()) {
                _result = readOrderStatus(_cursor);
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
    public int countOrderStatuses() {
        final String _sql = "SELECT COUNT(*) from order_status";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns exactly one row, so this reads the count directly; an empty table
            // yields 0.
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
    private OrderStatus readOrderStatus(final Cursor _cursor) {
        // Indices are looked up by name, so the mapping also works for result sets with fewer or
        // reordered columns; -1 marks a missing column.
        final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
        final int _cursorIndexOfCartID = _cursor.getColumnIndex("cart_id");
        final int _cursorIndexOfOrderID = _cursor.getColumnIndex("order_id");
        final int _cursorIndexOfOrderNumber = _cursor.getColumnIndex("order_number");
        final int _cursorIndexOfOrderDateTime = _cursor.getColumnIndex("order_date_time");
        final int _cursorIndexOfOrderStatusType = _cursor.getColumnIndex("orderStatusType");
        final int _cursorIndexOfOderStatusMessage= _cursor.getColumnIndex("oderStatusMessage");
        final int _cursorIndexOfOderStatusTimeStamp= _cursor.getColumnIndex("oderStatusTimestame");

        final OrderStatus _item = new OrderStatus();
        if (_cursorIndexOfUid != -1) {
            final int _tmpUid;
            // getInt on an SQL NULL uid or cart_id returns 0.
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
        }
        if (_cursorIndexOfCartID != -1) {
            final int _tmpCartID;
            _tmpCartID = _cursor.getInt(_cursorIndexOfCartID);
            _item.setCartID(_tmpCartID);
        }
        if (_cursorIndexOfOrderID != -1) {
            final String _tmpOrderID;
            _tmpOrderID = _cursor.getString(_cursorIndexOfOrderID);
            _item.setOrderID(_tmpOrderID);
        }
        if (_cursorIndexOfOrderNumber != -1) {
            final String _tmpOrderNumber;
            _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            _item.setOrderNumber(_tmpOrderNumber);
        }
        if (_cursorIndexOfOrderDateTime != -1) {
            final String _tmpOrderDateTime;
            _tmpOrderDateTime= _cursor.getString(_cursorIndexOfOrderDateTime);
            _item.setOrderDateTime(_tmpOrderDateTime);
        }
        if (_cursorIndexOfOrderStatusType != -1) {
            final String _tmpOrderStatusType;
            _tmpOrderStatusType= _cursor.getString(_cursorIndexOfOrderStatusType);
            _item.setOrderStatusType(_tmpOrderStatusType);
        }
        if (_cursorIndexOfOderStatusMessage!= -1) {
            final String _tmpOderStatusMessage;
            _tmpOderStatusMessage= _cursor.getString(_cursorIndexOfOderStatusMessage);
            _item.setOderStatusMessage(_tmpOderStatusMessage);
        }
        if (_cursorIndexOfOderStatusTimeStamp != -1) {
            final Long _tmpOderStatusTimeStamp;
            // isNull is checked first because getLong would turn NULL into 0; this keeps a missing
            // timestamp distinct from a timestamp of 0.
            _tmpOderStatusTimeStamp= _cursor.isNull(_cursorIndexOfOderStatusTimeStamp) ? null : _cursor.getLong(_cursorIndexOfOderStatusTimeStamp);
            _item.setOderStatusTimeStamp(_tmpOderStatusTimeStamp);
        }

        return _item;
    }
}
