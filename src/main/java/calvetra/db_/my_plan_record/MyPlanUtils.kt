/*
 * Keeps the local plan cart in the Room database: a ResponseObj product is turned into a MyPlan
 * row with per-day and per-week prices, and plan rows, coupons and removed-plan records are read
 * back or deleted. Both create paths first delete the product's earlier rows. They then insert a
 * fresh row only when the selected quantity is non-zero, so saving with quantity zero works as a
 * removal. Changes the UI should see are announced as sticky CustomEvents on the default EventBus;
 * the NoNotify variants skip those posts and also skip some cleanup, such as coupon removal. Every
 * method reaches the database through AppDatabase.getAppDatabase(ctx) on each call, and no state
 * is kept apart from TAG.
 */
package calvetra.db_.my_plan_record

import android.content.Context

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.db_.AppDatabase
import calvetra.db_.cart_record.CartUtils
import calvetra.db_.cart_record.Coupon
import calvetra.ui_.home.model.response.ResponseObj

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class MyPlanUtils {

    /**
     * Passes the text and cartId to the DAO's special-instruction update, then re-reads every plan
     * row only so the log line can print them.
     */
    fun addSpecialInstruction(ctx: Context, insttructionText: String, cartId: Int) {
        AppDatabase.getAppDatabase(ctx).myPlanDao().updateSpecialInstruction(insttructionText, cartId);
        log(this, "$TAG   ---addSpecialInstruction---")
        log(this, "$TAG   ---addSpecialInstruction---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myPlanDao().getAll()))
    }

    /**
     * The first stored plan row of cartId, or null when there is none.
     */
    fun getSpecialInstruction(ctx: Context, insttructionText: String, cartId: Int): MyPlan? {
        AppDatabase.getAppDatabase(ctx).myPlanDao().getAll();
        log(this, "$TAG   ---addSpecialInstruction---")
        log(this, "$TAG   ---addSpecialInstruction---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myPlanDao().getAll().firstOrNull { it.cartID == cartId }))

        // Each getAll() call runs a new query; the returned row comes from this last read, not
        // from the reads made for logging.
        return AppDatabase.getAppDatabase(ctx).myPlanDao().getAll().firstOrNull { it.cartID == cartId }
    }


    /**
     * Deletes by the plan's productId, and a null productId skips the delete. Unlike the companion
     * removeItemIfAlredayExist, it posts no event and leaves the coupon alone.
     */
    fun removeItemIfAlredayExist(ctx: Context, cartData: MyPlan) {
        cartData.productId?.let { AppDatabase.getAppDatabase(ctx).myPlanDao().deleteProductById(it) }
        log(this, "$TAG   ---Item removed---")
        log(this, "$TAG   ---Cart items---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myPlanDao().getAll()))
    }

    /**
     * Does the same work as removeItemIfAlredayExist above.
     */
    fun removeitems(ctx: Context, cartData: MyPlan) {
        cartData.productId?.let { AppDatabase.getAppDatabase(ctx).myPlanDao().deleteProductById(it) }
        log(this, "$TAG   ---Item removed---")
        log(this, "$TAG   ---Cart items---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myPlanDao().getAll()))
    }


    companion object {

        /**
         * TAG is a mutable companion property, so reassigning it changes the prefix of log lines
         * from both companion and instance methods.
         */
        var TAG = "MyPlanUtils";

        /**
         * Replaces a product's stored plan. Rows matching productData.id are deleted first, which
         * also posts an update and drops the coupon; then a new MyPlan is built from the response
         * and inserted.
         */
        fun createPlanCart(ctx: Context, productData: ResponseObj) {
            removeItemIfAlredayExist(ctx, productData.id)

            val plan = MyPlan();
            plan.cartID = BaseApplication.getInstance().uniqueCartId();
            plan.productId = productData._id;

            plan.productName = productData.name;
            plan.productImage = productData.image;
            plan.productSelectedQuantity = getSelectedQuantity(productData);
            plan.productBaseQuantity = productData.base_quantity;
            // Prices are stored as text by concatenation: with selected 500, base 250 and price
            // 30, getUnitsTotal gives 60.0f and the column holds "60.0".
            plan.totalPricePerDay = "" + getUnitsTotal(productData);
            plan.totalPricePerWeek = "" + getUnitsTotalWeek(productData, productData.selected_Pattern_days)
            plan.totalPricePerMonth = "" + getUnitsTotalMonth(productData, productData.selected_Pattern_days)


            plan.productPrice = productData.list_price;
            plan.productActualPrice = productData.price;
            plan.productSelectedPattern = productData.selected_Pattern;
            // The day pattern is kept as JSON array text, e.g. "[1,0,1,1,0,0,1]"; a null list
            // becomes the text "null".
            plan.productSelectedPatternDays = Gson().toJson(productData.selected_Pattern_days);

            plan.productSelectedUnits = productData.unit;
            plan.dateString = productData.selected_Date;
            // A serialization failure is swallowed; productDataString then keeps whatever it held
            // before, and the row is still saved.
            try {
                plan.productDataString = "" + Gson().toJson(productData);
            } catch (e: java.lang.Exception) {
            }
            plan.isActiveProduct = isActiverProduct(productData);

            plan.productUnit = productData.unit;


            // A zero quantity skips the insert, so together with the delete above this call
            // removes the product; the update event below is posted either way.
            if (productData.selected_Quantity.toInt() != 0) {
                AppDatabase.getAppDatabase(ctx).myPlanDao().insertAll(plan)
                log(this, "$TAG   ---myplan Item added---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myPlanDao().getAll()))
            }
            // postSticky keeps this event on the bus, so subscribers that register later still
            // receive the latest cart update.
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))

        }

        /**
         * Builds the same row as createPlanCart, but the delete goes through
         * removeItemIfAlredayExistNoNotify, so no event is posted and the applied coupon stays.
         */
        fun createPlanCartNoNotify(ctx: Context, productData: ResponseObj) {
            removeItemIfAlredayExistNoNotify(ctx, productData.id)

            val plan = MyPlan();
            plan.cartID = BaseApplication.getInstance().uniqueCartId();
            plan.productId = productData._id;

            plan.productName = productData.name;
            plan.productImage = productData.image;
            plan.productSelectedQuantity = getSelectedQuantity(productData);
            plan.productBaseQuantity = productData.base_quantity;
            plan.totalPricePerDay = "" + getUnitsTotal(productData);
            plan.totalPricePerWeek = "" + getUnitsTotalWeek(productData, productData.selected_Pattern_days)
            plan.totalPricePerMonth = "" + getUnitsTotalMonth(productData, productData.selected_Pattern_days)


            plan.productPrice = productData.list_price;
            plan.productActualPrice = productData.price;
            plan.productSelectedPattern = productData.selected_Pattern;
            plan.productSelectedPatternDays = Gson().toJson(productData.selected_Pattern_days);

            plan.productSelectedUnits = productData.unit;
            plan.dateString = productData.selected_Date;
            plan.isActiveProduct = isActiverProduct(productData);
            try {
                plan.productDataString = "" + Gson().toJson(productData);
            } catch (ex: Exception) {
            }

            plan.productUnit = productData.unit;


            // As above, a zero quantity leaves the product with no row at all.
            if (productData.selected_Quantity.toInt() != 0) {
                AppDatabase.getAppDatabase(ctx).myPlanDao().insertAll(plan)
                log(this, "$TAG --Item added---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).myPlanDao().getAll()))
            }
        }


        /**
         * isActiveProduct simply mirrors the response's already_purchased flag.
         */
        private fun isActiverProduct(productData: ResponseObj): Boolean {
            return productData.already_purchased
        }

        /**
         * Stores the selected quantity as text in its Int form.
         */
        private fun getSelectedQuantity(productData: ResponseObj): String {
            return productData.selected_Quantity.toInt().toString()
        }

        private fun getUnitsTotalMonth(productData: ResponseObj, selected_pattern: List<Int?>?): Any {
            return 0f
        }

        // Price of one day's quantity multiplied by the number of selected days
        private fun getUnitsTotalWeek(productData: ResponseObj, selected_pattern: List<Int?>): Any {
            try {
                val mrp = productData.list_price.toFloat();
                val price = productData.price.toFloat();
                val totalSelectedQuantity = productData.selected_Quantity.toFloat();
                val base_quanity: Float = productData.base_quantity.toFloat();
                // This is the same per-day price as getUnitsTotal: selected 500, base 250 and
                // price 30 give 60.
                val total_price_of_quantity = (totalSelectedQuantity / base_quanity) * price
                val selectedDaysCount: Float = getSelectedDaysCount(selected_pattern).toFloat()
                // With pattern [1,0,1,1,0,0,1], four days are counted, so 4 × 60 = 240.
                val total_calculated_price = (selectedDaysCount * total_price_of_quantity)
                log(this, "$TAG" + "getUnitsTotalWeek  = " + total_calculated_price)
                return total_calculated_price
            } catch (e: java.lang.Exception) {
                // Any exception during conversion or arithmetic yields 0f, which is stored as
                // "0.0".
                return 0.00f
            }

        }

        // Counts the days of the pattern that are marked with 1
        private fun getSelectedDaysCount(days: List<Int?>): Int {
            var count = 0;
            // Only entries exactly equal to 1 are counted; nulls and other values such as 0 or 2
            // are skipped. For example, [1,null,2,1] gives 2, and an empty list gives 0.
            for (i: Int in 0 until days.size) {
                var day = days.get(i)
                if (day != null) {
                    if (day == 1) {
                        count++;
                    }
                }

            }
            return count;
        }

        // Price for the selected quantity, the price being given per base quantity
        private fun getUnitsTotal(productData: ResponseObj): Float? {
            try {
                val mrp = productData.list_price.toFloat();
                val price = productData.price.toFloat();
                val totalSelectedQuantity = productData.selected_Quantity.toFloat();
                val base_quanity: Float = productData.base_quantity.toFloat();
                // The division runs first because price is quoted per base quantity: 500 / 250 ×
                // 30 = 60.
                val total_price_of_quantity = totalSelectedQuantity / base_quanity * price
                log(this, "$TAG" + "getUnitsTotalprice  = " + total_price_of_quantity)
                return total_price_of_quantity
            } catch (e: Exception) {
                // A zero base quantity does not reach this branch, since float division gives
                // Infinity or NaN instead of throwing; only other exceptions return 0f.
                return 0.00f
            }

        }


        /**
         * Deletes the product's rows, posts a sticky NOTIFY_CART_UPDATE and has CartUtils remove
         * the coupon. So re-saving a product through createPlanCart drops any applied coupon.
         */
        fun removeItemIfAlredayExist(ctx: Context, id: String) {
            try {
                AppDatabase.getAppDatabase(ctx).myPlanDao().deleteProductById(id);
                EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))
                log(this, "$TAG" + "   removeItemIfAlredayExist  => " + id)
                CartUtils.removeCoupon(ctx)

            } catch (e: Exception) {
                // The exception is only logged: the steps after the one that threw do not run, and
                // callers carry on as if the delete had happened.
                log(this, "$TAG" + "   Exception occured removeItemIfAlredayExist  => " + id)
            }
        }


        /**
         * Only deletes: no event and no coupon removal, and failures are logged and swallowed.
         */
        fun removeItemIfAlredayExistNoNotify(ctx: Context, id: String) {
            try {
                AppDatabase.getAppDatabase(ctx).myPlanDao().deleteProductById(id);
                log(this, "$TAG" + "   removeItemIfAlredayExistNoNotify  => " + id)
            } catch (e: Exception) {
                log(this, "$TAG" + "   Exception occured removeItemIfAlredayExistNoNotify  => " + id)
            }
        }


        fun getcartProduct(ctx: Context, id: String) {

        }

        fun updateCart(ctx: Context, cartData: MyPlan) {

        }


        /**
         * A null context returns null rather than an empty list, so callers must handle both
         * cases.
         */
        fun getCartItems(activity: Context?): List<MyPlan>? {
            return if (activity != null) {
                AppDatabase.getAppDatabase(activity).myPlanDao().getAll()
            } else null
        }

        /**
         * Clears plans, coupons and removed-plan records, then posts NOTIFY_CART_CLEARED. The
         * instance clearCart below leaves removed-plan records in place.
         */
        fun clearCart(ctx: Context) {
            AppDatabase.getAppDatabase(ctx).myPlanDao().delete()
            AppDatabase.getAppDatabase(ctx).couponsDao().delete()
            AppDatabase.getAppDatabase(ctx).myRemovedPlanDao().delete()
            log(this, "$TAG" + " CLEAR CART success")
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_CLEARED, true));

        }

        /**
         * Clears plans and coupons only, keeps removed-plan records and posts no event.
         */
        fun clearCartNoNotify(ctx: Context) {
            AppDatabase.getAppDatabase(ctx).myPlanDao().delete()
            AppDatabase.getAppDatabase(ctx).couponsDao().delete()
            log(this, "$TAG" + " CLEAR CART success")

        }
    }

    /**
     * delete() runs before insertCoupon, so it cannot remove the coupon being saved; the log line
     * prints plan rows, not coupons.
     */
    fun couponApplied(context: Context, coupon: Coupon) {
        AppDatabase.getAppDatabase(context).couponsDao().delete()
        AppDatabase.getAppDatabase(context).couponsDao().insertCoupon(coupon)
        log(this, "$TAG" + "  couponApplied saved" + Gson().toJson(AppDatabase.getAppDatabase(context).myPlanDao().getAll()))
        EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true));

    }

    fun checkCoupon(context: Context, cartId: Int): Coupon? {
        // Returns whatever the DAO finds for cartId, and null when it finds nothing.
        var couponInDatabase = AppDatabase.getAppDatabase(context).couponsDao().findByCartId(cartId)
        log(this, "$TAG" + "  checkCoupon from database " + Gson().toJson(couponInDatabase))

        return couponInDatabase

    }

    /**
     * Posts NOTIFY_CART_UPDATE rather than the cleared event, because the plan rows are left
     * untouched.
     */
    fun removeCoupon(context: Context) {
        AppDatabase.getAppDatabase(context).couponsDao().delete()
        log(this, "$TAG" + "  REMOVE COUPON success" + Gson().toJson(AppDatabase.getAppDatabase(context).myPlanDao().getAll()))

        EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true));
    }

    fun clearCart(ctx: Context) {
        AppDatabase.getAppDatabase(ctx).myPlanDao().delete()
        AppDatabase.getAppDatabase(ctx).couponsDao().delete()
        log(this, "$TAG" + " CLEAR CART success")

        EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_CLEARED, true));
    }

    /**
     * clearAllTables empties every table of the Room database, not only the plan tables, and posts
     * no event.
     */
    fun clearDatabase(ctx: Context) {
        AppDatabase.getAppDatabase(ctx).clearAllTables()
    }
}
