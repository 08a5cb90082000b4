/*
 * Room row for the order_status table, keyed by cartID, holding an order's ids, date text, status
 * type, message and timestamp.
 */
package calvetra.db_.order_status

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "order_status")
class OrderStatus {
    @PrimaryKey
    var cartID: Int = 0
    var uid = 0

    var orderID = ""
    var orderNumber = ""
    var orderDateTime: String = ""
    var orderStatusType: String? = null
    var oderStatusMessage: String? = null

    var oderStatusTimeStamp: Long? = 0
}
