/*
 * Room data access for order_status: count rows, insert, delete one row by its cartID key or clear
 * the table, and read rows newest first by oderStatusTimeStamp.
 */
package calvetra.db_.order_status

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface OrderStatusDao {
    @Query("SELECT COUNT(*) from order_status")
    fun countOrderStatuses(): Int

    @Query("DELETE FROM order_status")
    fun delete()

    @Delete
    fun delete(orderStatus: OrderStatus?)

    /**
     * In SQLite ordering, rows with a null timestamp come last under DESC.
     */
    @Query("SELECT * FROM order_status ORDER BY oderStatusTimeStamp DESC")
    fun getAll(): List<OrderStatus>?

    @Query("SELECT * FROM order_status WHERE orderID =:oderId  ORDER BY oderStatusTimeStamp DESC LIMIT 1")
    fun getOrderStatus(oderId: String?): OrderStatus?

    @Query("SELECT * FROM order_status WHERE orderID =:oderId AND orderStatusType =:oderSType ORDER BY oderStatusTimeStamp DESC LIMIT 1")
    fun getOrderStatus(oderId: String?, oderSType: String?): OrderStatus?

    @Insert
    fun insertAll(vararg orderStatuses: OrderStatus?)
}
