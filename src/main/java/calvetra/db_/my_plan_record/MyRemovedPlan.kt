/*
 * Room entity for one removed-plan record, stored in a table named after the class. Each row links
 * a product id to a cart id, and uid is assigned by Room on insert.
 */
package calvetra.db_.my_plan_record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MyRemovedPlan {

    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0

    @ColumnInfo(name = "cartID")
    var cartID: Int = 0

    // PRODUCT
    @ColumnInfo(name = "product_id")
    var productId: String? = null

    @ColumnInfo(name = "special_instruction")
    var specialInstructionString: String? = null

    @ColumnInfo(name = "other_values")
    var otherValue: String? = null

    @ColumnInfo(name = "date_string")
    var dateString: String? = null
}
