/*
 * Turns Cart and Coupon DAO calls into cart operations and announces changes through sticky
 * EventBus events. createCart first runs the delete-by-id routine, which also clears all coupons,
 * then builds a Cart row from a Product and inserts it only when some units are selected. Quantity
 * updates, coupon saves and coupon removals post NOTIFY_CART_UPDATE, and clearCart posts
 * NOTIFY_CART_CLEARED. updateCart, the Cart-based removals and special-instruction edits post
 * nothing. All database work runs synchronously on the caller's thread.
 */
package calvetra.db_.cart_record

import android.content.Context

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.AppDatabase
import calvetra.ui_.home.model.response.Product

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class CartUtils {

    companion object {
        var TAG = CartUtils::class.java.simpleName

        fun createCart(ctx: Context, productData: Product) {

            //check if item exist with same id
            removeItemIfAlredayExist(ctx,productData.id)
            var cart=Cart()
            cart.cartID=BaseApplication.getInstance().uniqueCartId()
            cart.productId=productData._id
            cart.productName=productData.name
            cart.productImage=productData.image
            cart.productQuantity=productData.currentSelectedUnit
            // The total is the list price times the selected units, turned into a string. For
            // example, a list price of 12.5 with 2 units is stored as "25.0".
            cart.totalPrice=""+getUnitsTotal(productData)
            cart.productPrice=productData.list_price
            cart.productActualPrice=productData.price
            cart.productAvailableUnits=productData.max_quantity
            cart.productUnit=productData.unit



            // With zero units selected, the earlier delete has already removed the product line
            // and nothing replaces it, so choosing 0 takes the product out of the cart.
            if (productData.currentSelectedUnit != 0) {
                AppDatabase.getAppDatabase(ctx).cartDao().insertAll(cart)
                DebugExtensions.log(this, TAG + "   ---Cart Item added---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).cartDao().getAll()))
            }


            // Posted whether or not a row was inserted, so listeners refresh after a removal too.
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))
        }
        private fun getUnitsTotal(productData: Product): Float? {
            return productData.list_price.toFloat() * productData.currentSelectedUnit
        }
        /**
         * Deletes lines by product id, posts an update, and then clears every coupon, whose
         * removal posts a second update. Any exception is logged and swallowed. If the delete
         * itself throws, the coupons stay in place.
         */
        fun removeItemIfAlredayExist(ctx: Context, id: String) {

            try {
                AppDatabase.getAppDatabase(ctx).cartDao().deleteProductById(id)
               EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))

                DebugExtensions.log(this, "$TAG   removeItemIfAlredayExist  => $id")

                //remove coupons if any applied
                removeCoupon(ctx)
            } catch (e: Exception) {

                DebugExtensions.log(this, "$TAG   Exception occured removeItemIfAlredayExist  => $id")


            }


        }
        /**
         * Changes the quantity and total of every line with the product id. Unlike a delete, it
         * leaves applied coupons in place.
         */
        fun updateProductQuantity( ctx: Context,idProduct: String, productQuantity:Int,productTotalPrice:String) {
            try {
                AppDatabase.getAppDatabase(ctx).cartDao().updateCart(productQuantity, productTotalPrice,idProduct)

                EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))
                DebugExtensions.log(this, "$TAG   updateProductQuantity  => ")

            } catch (e: Exception) {
                DebugExtensions.log(this, "$TAG   Exception occured updateProductQuantity  => ")
            }
        }

        fun updateCart( ctx: Context, cartData: Cart) {
            val productId = cartData.productId
            if (productId != null) {
                // A null totalPrice throws here, and nothing catches it. A Cart with a null
                // productId is skipped without any log.
                AppDatabase.getAppDatabase(ctx).cartDao().updateCart(cartData.productQuantity, cartData.totalPrice!!,productId)
                DebugExtensions.log(this, TAG + "   ---Cart updated---")
                DebugExtensions.log(this, TAG + "   ---Cart items---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).cartDao().getAll()))
            }
        }
        fun addSpecialInstruction( ctx: Context, insttructionText: String,cartId:Int) {

            AppDatabase.getAppDatabase(ctx).cartDao().updateSpecialInstruction(insttructionText,cartId)
            DebugExtensions.log(this, TAG + "   ---addSpecialInstruction---" )
            DebugExtensions.log(this, TAG + "   ---addSpecialInstruction---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).cartDao().getAll()))
        }
        /**
         * Returns the first cart row of cartId, or null when there is none.
         */
        fun getSpecialInstruction( ctx: Context, insttructionText: String,cartId:Int):Cart? {

            AppDatabase.getAppDatabase(ctx).cartDao().getAll()
            DebugExtensions.log(this, TAG + "   ---addSpecialInstruction---" )
            DebugExtensions.log(this, TAG + "   ---addSpecialInstruction---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).cartDao().getAll().firstOrNull { it.cartID == cartId }))

            return AppDatabase.getAppDatabase(ctx).cartDao().getAll().firstOrNull { it.cartID == cartId }
        }
        /**
         * Unlike the overload that takes a String id, this one posts no event and keeps coupons.
         * With a null productId, it only logs.
         */
        fun removeItemIfAlredayExist(ctx: Context, cartData: Cart) {


            //check if item exist with same id
            val productId = cartData.productId
            if (productId != null) {
                AppDatabase.getAppDatabase(ctx).cartDao().deleteProductById(productId)
            }


            DebugExtensions.log(this, TAG + "   ---Item removed---")
            DebugExtensions.log(this, TAG + "   ---Cart items---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).cartDao().getAll()))
        }
        fun removeitems(ctx: Context, cartData: Cart) {


            //check if item exist with same id
            val productId = cartData.productId
            if (productId != null) {
                AppDatabase.getAppDatabase(ctx).cartDao().deleteProductById(productId)
            }


            DebugExtensions.log(this, TAG + "   ---Item removed---")
            DebugExtensions.log(this, TAG + "   ---Cart items---" + Gson().toJson(AppDatabase.getAppDatabase(ctx).cartDao().getAll()))
        }

        /**
         * Returns null, not an empty list, when no context is given.
         */
        fun getCartItems(activity: Context?): List<Cart>? {

          return if (activity != null) {
              AppDatabase.getAppDatabase(activity).cartDao().getAll()
          } else{
              null
          }

        }

        fun couponApplied(context: Context, coupon: Coupon) {
            // Wiping the table before the insert keeps only the latest coupon.
            AppDatabase.getAppDatabase(context).couponsDao().delete()
            AppDatabase.getAppDatabase(context).couponsDao().insertCoupon(coupon)
            DebugExtensions.log(this, TAG + "  couponApplied saved" + Gson().toJson(AppDatabase.getAppDatabase(context).cartDao().getAll()))
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))
        }

        /**
         * Returns the coupon stored for this cart id, or null when none matches.
         */
        fun checkCoupon(context: Context, cartId:Int):Coupon? {
           var couponData=AppDatabase.getAppDatabase(context).couponsDao().findByCartId(cartId)

            DebugExtensions.log(this, TAG + "  checkCoupon from database "+ Gson().toJson(couponData))
            return couponData
        }

        fun removeCoupon(context: Context) {
            AppDatabase.getAppDatabase(context).couponsDao().delete()
            DebugExtensions.log(this, TAG + "  REMOVE COUPON success" + Gson().toJson(AppDatabase.getAppDatabase(context).cartDao().getAll()))
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_UPDATE, true))
        }
        /**
         * Empties the Cart and Coupon tables but leaves CartItemsTable untouched.
         */
        fun clearCart(ctx:Context) {
            AppDatabase.getAppDatabase(ctx).cartDao().delete()
            AppDatabase.getAppDatabase(ctx).couponsDao().delete()
            DebugExtensions.log(this, TAG + " CLEAR CART success")
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_CART_CLEARED, true))
        }

        /**
         * Empties every table in the database, including the address and user tables, and posts no
         * event.
         */
        fun clearDatabase(ctx:Context) {

            AppDatabase.getAppDatabase(ctx).clearAllTables()

        }

    }
}
