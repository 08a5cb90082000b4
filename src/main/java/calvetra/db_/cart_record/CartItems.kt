/*
 * Declares the Room entity for cart rows; each property maps to the column named in its
 * ColumnInfo, so changing a name string changes the schema that queries read.
 */
package calvetra.db_.cart_record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the cartItems table, with the column names CartItemsDao_Impl uses.
 */
@Entity(tableName = "cartItems")
class CartItems {

    /**
     * A uid of 0 on insert lets Room assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var uid: Int = 0

    @ColumnInfo(name = "product_id")
    var productId: String? = null

    @ColumnInfo(name = "product_name")
    var productName: String? = null

    /**
     * Stored as a whole number, unlike total_price, which is text.
     */
    @ColumnInfo(name = "product_Price")
    var productPrice: Int = 0

    @ColumnInfo(name = "product_Category")
    var productCategory: String? = null

    @ColumnInfo(name = "product_Quantity")
    var productQuantity: Int = 0

    @ColumnInfo(name = "total_price")
    var totalPrice: String? = null

    @ColumnInfo(name = "date_string")
    var dateString: String? = null

    // Text here, unlike the Long time stamp of Cart.
    @ColumnInfo(name = "time_stamp")
    var timeStamp: String? = null

    @ColumnInfo(name = "other_value")
    var otherValue: String? = null

    /**
     * Room stores this Boolean as an integer, 0 or 1.
     */
    @ColumnInfo(name = "is_online")
    var isOnline: Boolean = false
}
