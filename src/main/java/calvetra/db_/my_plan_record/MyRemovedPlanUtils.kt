/*
 * Records which products were taken out of the plan by storing MyRemovedPlan rows, and deletes
 * rows matching the same product id before each insert. The notifying path posts sticky
 * NOTIFY_CART_UPDATE events on EventBus and drops the applied coupon through CartUtils. The
 * NoNotify path only touches the database. Every call reaches the database through
 * AppDatabase.getAppDatabase(ctx), and no state is held apart from TAG.
 */
package calvetra.db_.my_plan_record

import android.content.Context

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.db_.AppDatabase
import calvetra.db_.cart_record.CartUtils

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class MyRemovedPlanUtils {

    companion object {

        var TAG = "MyRemovedPlanUtils";

        /**
         * When the delete succeeds, NOTIFY_CART_UPDATE is posted twice: once inside
         * removeItemIfAlredayExist and once after the insert. The insert runs even if the delete
         * failed, because that failure is only logged.
         */
        fun removedPlanCart(ctx: Context, productID: String) {
            removeItemIfAlredayExist(ctx, productID)

            val plan = MyRemovedPlan();
            plan.cartID = BaseApplication.getInstance().uniqueCartId();
            plan.productId = productID;

            AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().insertAll(plan)
            log(this, "$TAG   ---myplan Item added---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().getAll()))
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))

        }

        /**
         * Posts no event and leaves the coupon alone; as above, the insert still runs after a
         * failed delete.
         */
        fun createRemovedPlansCartNoNotify(ctx: Context, productID: String) {
            removeItemIfAlredayExistNoNotify(ctx, productID)

            val plan = MyRemovedPlan();
            plan.cartID = BaseApplication.getInstance().uniqueCartId();
            plan.productId = productID;

            AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().insertAll(plan)
            log(this, "$TAG --Item added---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().getAll()))
        }


        /**
         * A delete failure is logged and swallowed, and the event and coupon removal after it are
         * skipped.
         */
        fun removeItemIfAlredayExist(ctx: Context, id: String) {
            try {
                AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().deleteProductById(id);
                EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))
                log(this, "$TAG" + "   removeItemIfAlredayExist  => " + id)
                CartUtils.removeCoupon(ctx)

            } catch (e: Exception) {
                log(this, "$TAG" + "   Exception occured removeItemIfAlredayExist  => " + id)
            }
        }


        fun removeItemIfAlredayExistNoNotify(ctx: Context, id: String) {
            try {
                AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().deleteProductById(id);
                log(this, "$TAG" + "   removeItemIfAlredayExistNoNotify  => " + id)
            } catch (e: Exception) {
                log(this, "$TAG" + "   Exception occured removeItemIfAlredayExistNoNotify  => " + id)
            }
        }


        /**
         * A null context gives null, not an empty list.
         */
        fun getCartItems(activity: Context?): List<MyRemovedPlan>? {
            return if (activity != null) {
                AppDatabase.getAppDatabase(activity).myRemovedPlanDao().getAll()
            } else null
        }

        /**
         * Clears removed-plan rows and coupons but keeps MyPlan rows, and posts
         * NOTIFY_CART_CLEARED.
         */
        fun clearCart(ctx: Context) {
            AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().delete()
            AppDatabase.getAppDatabase(ctx).couponsDao().delete()
            log(this, "$TAG" + " CLEAR CART success")
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_CLEARED, true));

        }

    }



    /**
     * clearAllTables wipes every table of the app database, plan rows included, not only the
     * removed-plan records.
     */
    fun clearDatabase(ctx: Context) {
        AppDatabase.getAppDatabase(ctx).clearAllTables()
    }
}
