/*
 * Companion-object helpers that fetch the Room database through AppDatabase.getAppDatabase on each
 * call and forward to the order-status DAO, logging the table as JSON with Gson. Saving inserts
 * one row and then logs every row; reads return all rows newest first, or the newest row for an
 * order id, optionally narrowed to one status type.
 */
package calvetra.db_.order_status

import android.content.Context
import android.util.Log
import calvetra.app_models.other_.event.EVENTS
import calvetra.db_.AppDatabase
import com.google.gson.Gson

class OrderStatusUtils {
    companion object {
        val simpleName: String = OrderStatusUtils::class.java.simpleName
        var TAG: String = OrderStatusUtils::class.java.simpleName

        /**
         * Runs on the caller's thread; a cartID already in the table makes the Room insert throw,
         * and nothing here catches it.
         */
        fun saveOderStatus(ctx: Context, orderStatus: OrderStatus) {
            AppDatabase.getAppDatabase(ctx).orderStatusDao().insertAll(orderStatus)

            Log.d(
                TAG,
                "-----saveOderStatus " + Gson().toJson(
                    AppDatabase.getAppDatabase(ctx).orderStatusDao().getAll()
                )
            )

            try {
                // A null orderStatusType makes this equals return false instead of throwing; the
                // branch only logs.
                if (orderStatus.orderStatusType.equals(EVENTS.DELIVERED)) {
                    Log.d(
                        TAG,
                        "------all deleted " + Gson().toJson(
                            AppDatabase.getAppDatabase(ctx).orderStatusDao().getAll()
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getOderStatus(ctx: Context): List<OrderStatus>? {
            AppDatabase.getAppDatabase(ctx).orderStatusDao().getAll()

            Log.d(
                TAG,
                " " + "getOderStatus " + Gson().toJson(
                    AppDatabase.getAppDatabase(ctx).orderStatusDao().getAll()
                )
            )
            return AppDatabase.getAppDatabase(ctx).orderStatusDao().getAll()
        }

        fun getOderStatus(ctx: Context, oderID: String): OrderStatus? {
            return AppDatabase.getAppDatabase(ctx).orderStatusDao().getOrderStatus(oderID)
        }

        fun getOderStatus(ctx: Context, oderID: String, orderStatusType: String): OrderStatus? {
            return AppDatabase.getAppDatabase(ctx).orderStatusDao()
                .getOrderStatus(oderID, orderStatusType)
        }

        /**
         * Deletes every row through the DAO's no-argument delete.
         */
        fun clear(ctx: Context) {
            AppDatabase.getAppDatabase(ctx).orderStatusDao().delete()
            Log.d(TAG, " " + "clear ")
        }
    }
}
