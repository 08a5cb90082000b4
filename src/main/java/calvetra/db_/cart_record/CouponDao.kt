/*
 * Room queries for the Coupon table. CartUtils.couponApplied deletes all rows before each insert,
 * and removeCoupon and clearCart empty the table.
 */
package calvetra.db_.cart_record

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Data Access Object for the Coupon table.
 */
@Dao
interface CouponDao
{
    @Insert
    fun insertCoupon(vararg coupons: Coupon)

    @Query("SELECT * FROM Coupon")
    fun getAllItems(): List<Coupon>?

    @Query("SELECT * FROM Coupon WHERE default_cart_ID = :cartId")
    fun findByCartId(cartId:Int):Coupon?


    @Query("DELETE FROM Coupon")
    fun delete()

    // Counts stored coupons. After couponApplied the count is 1.
    @Query("SELECT COUNT(uid) FROM Coupon")
    fun countCoupons():Int
}
