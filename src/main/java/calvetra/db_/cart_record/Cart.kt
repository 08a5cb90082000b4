/*
 * Room maps each var to the column named in its @ColumnInfo. A property can therefore be renamed
 * freely, but changing a name string changes the schema Room expects. Rows mix cart-level numbers
 * (cart_id, item count, cart price) with a flattened copy of product fields, most of them nullable
 * text.
 */
package calvetra.db_.cart_record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cart line per row, in the table cart. Column names are the ones CartDao_Impl reads and
 * writes.
 */
@Entity
class Cart {

    /**
     * A uid of 0 on insert lets Room assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var uid: Int = 0

    /**
     * An ordinary column, not a key or unique index, so several rows can carry the same cart_id.
     */
    @ColumnInfo(name = "cart_id")
    var cartID: Int = 0

    @ColumnInfo(name = "product_id")
    var productId: String? = null

    @ColumnInfo(name = "cart_items_count")
    var cartItemsCount: Int = 0

    @ColumnInfo(name = "cart_price")
    var cartPrice: Int = 0

    @ColumnInfo(name = "date_string")
    var dateString: String? = null

    @ColumnInfo(name = "time_stamp")
    var timeStamp: Long? = null

    /**
     * Nullable, so a row may hold NULL even though new objects start at false.
     */
    @ColumnInfo(name = "is_synced")
    var isSynced: Boolean? = false

    @ColumnInfo(name = "is_coupon_applied")
    var isCouponApplied: Boolean? = false

    @ColumnInfo(name = "product_name")
    var productName: String? = null

    @ColumnInfo(name = "product_Image")
    var productImage: String? = null

    @ColumnInfo(name = "product_Data_String")
    var productDataString: String? = null

    // Prices are kept as text.
    @ColumnInfo(name = "product_Price")
    var productPrice: String? = null

    @ColumnInfo(name = "product_Actual_Price")
    var productActualPrice: String? = null

    @ColumnInfo(name = "product_Category")
    var productCategory: String? = null

    @ColumnInfo(name = "product_unit")
    var productUnit: String? = null

    /**
     * Non-null, unlike the product text fields; an unset count stays 0.
     */
    @ColumnInfo(name = "product_Quantity")
    var productQuantity: Int = 0

    @ColumnInfo(name = "product_available_units")
    var productAvailableUnits: Int = 0

    @ColumnInfo(name = "total_price")
    var totalPrice: String? = null

    @ColumnInfo(name = "special_instruction")
    var specialInstructionString: String? = null

    @ColumnInfo(name = "other_value")
    var otherValue: String? = null
}
