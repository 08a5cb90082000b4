/*
 * Declares the Room database that holds the user, coupon, default-address, cart, cart-item,
 * order-status, plan, removed-plan and recent-location tables, and hands out one DAO per table.
 * The companion keeps one lazily built instance. getAppDatabase builds it on the first call and
 * returns the same object afterwards. destroyInstance drops it, so the next call builds a new one.
 */
package calvetra.db_

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import calvetra.db_.address.DefaultAddress
import calvetra.db_.address.DefaultAddressDao
import calvetra.db_.cart_record.Cart
import calvetra.db_.cart_record.CartDao
import calvetra.db_.cart_record.CartItems
import calvetra.db_.cart_record.CartItemsDao
import calvetra.db_.cart_record.Coupon
import calvetra.db_.cart_record.CouponDao
import calvetra.db_.locations_record.RecentLocations
import calvetra.db_.locations_record.RecentLocationsDao
import calvetra.db_.my_plan_record.MyPlan
import calvetra.db_.my_plan_record.MyPlanDao
import calvetra.db_.my_plan_record.MyRemovedPlan
import calvetra.db_.my_plan_record.MyRemovedPlanDao
import calvetra.db_.order_status.OrderStatus
import calvetra.db_.order_status.OrderStatusDao

/**
 * Room checks the stored schema against this version number, so adding or changing an entity in
 * this list needs the version raised as well.
 */
@Database(entities = arrayOf(UserData::class, Coupon::class, DefaultAddress::class, Cart::class,CartItems::class,OrderStatus::class,MyPlan::class,MyRemovedPlan::class,RecentLocations::class), version = 11)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun couponsDao(): CouponDao
    abstract fun recentAddressDao(): DefaultAddressDao
    abstract fun cartDao(): CartDao
    abstract fun cartitemsDao(): CartItemsDao
    abstract fun orderStatusDao(): OrderStatusDao
    abstract fun myPlanDao(): MyPlanDao
    abstract fun myRemovedPlanDao(): MyRemovedPlanDao
    abstract fun recentLocationsDao(): RecentLocationsDao

    companion object {
        private var instance: AppDatabase? = null
        fun getAppDatabase(context: Context): AppDatabase {
            if (instance == null) {
                // The application context keeps the long-lived singleton from holding an Activity.
                // allowMainThreadQueries lets every DAO call in these utilities run synchronously
                // on whatever thread calls it.
                instance = Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, "Baviano_plan_Database"
                ).allowMainThreadQueries().build()
            }

            return instance as AppDatabase
        }

        fun destroyInstance() {
            instance = null
        }
    }
}
