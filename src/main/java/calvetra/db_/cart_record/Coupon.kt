/*
 * Room entity that stores an applied coupon together with its cart id, product id and the cart
 * totals before and after the discount. SQLite generates uid on insert when it is left at 0.
 */
package calvetra.db_.cart_record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for an applied coupon.
 */
@Entity

class Coupon {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var uid = 0

    @ColumnInfo(name = "default_product_ID")
    var productId: String? = null

    /**
     * CouponDao.findByCartId matches on this column. It defaults to 0 when it is not set.
     */
    @ColumnInfo(name = "default_cart_ID")
    var cartId = 0

    @ColumnInfo(name = "default_couponname")
    var couponName: String? = null

    /**
     * The discount is kept as text, while the two cart totals below are floats.
     */
    @ColumnInfo(name = "default_coupondiscount")
    var couponDiscount: String? = null

    @ColumnInfo(name = "value1")
    var otherValue: String? = null

    @ColumnInfo(name = "default_productDataString")
    var productDataString: String? = null

    /**
     * Both totals default to 0, so a coupon saved without them reads as a zero-value cart.
     */
    @ColumnInfo(name = "default_coupon_cartPrice_before")
    var cartPriceBeforCoupon = 0f


	@ColumnInfo(name = "default_coupon_cartPrice_after")
	var cartPriceAfterCoupon: Float = 0.toFloat()
}
