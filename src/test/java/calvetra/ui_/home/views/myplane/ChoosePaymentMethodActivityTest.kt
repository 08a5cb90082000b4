/*
 * Exercises ChoosePaymentMethodActivity, checkout step 3: placing a cash-on-delivery order,
 * topping up the wallet, applying recharge coupons, and retrying a plan change refused for low
 * balance. open builds the screen from an Intent with optional extras and moves the main looper a
 * second ahead. openOnCashWith adds a product first and selects cash on delivery. A successful
 * payment is reported by calling onPaymentSuccess directly once the add-money button is back.
 * Results are checked on screen and in TestBackend.backend's records of plans, payment mode and
 * wallet balance for each phone. failNext makes the next matching request fail, which is how the
 * error paths are reached.
 */
package calvetra.ui_.home.views.myplane

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.ui_.home.views.HomeActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Checkout step 3 places the order, tops up the wallet, applies a coupon and retries a plan update. */
@RunWith(RobolectricTestRunner::class)
class ChoosePaymentMethodActivityTest {
    /**
     * A getter, so the application is fetched on each use rather than when the test class is
     * built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun fresh() = TestBackend.freshPlanState()

    /** Opens step 3 with [extras], and lets a user's second pass (its buttons ignore taps in their first second). */
    private fun open(extras: Intent.() -> Unit = {}): ChoosePaymentMethodActivity {
        val intent = Intent(app, ChoosePaymentMethodActivity::class.java).apply(extras)
        val screen = Robolectric.buildActivity(ChoosePaymentMethodActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen
    }

    /** Signs [phone] in with [product] in the plan and opens step 3 on cash on delivery. */
    private fun openOnCashWith(phone: String, product: String): ChoosePaymentMethodActivity {
        TestBackend.signIn(phone)
        TestBackend.addToPlan(product)
        // apply returns the screen once the cash-on-delivery option is selected.
        return open().apply { click(R.id.codHolderLayout) }
    }

    private fun ChoosePaymentMethodActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun ChoosePaymentMethodActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun placesTheOrderCashOnDeliveryAndEndsOnHome() {
        val screen = openOnCashWith("9000000027", "p_cow_milk")
        screen.click(R.id.conformNowBtnPaymemt)
        // A dialog appears after the order succeeds; closing it is what starts home and finishes
        // this screen.
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeIcon).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing && Prefs.getBoolean(CommonValues.isOrderCreated, false))
        // Placing the order also empties the local cart that MyPlanUtils reads.
        assertTrue(MyPlanUtils.getCartItems(app)!!.isEmpty())
        // The server now holds cow milk as the first plan item, with COD as the payment mode.
        assertEquals("p_cow_milk", TestBackend.backend.plans("9000000027")[0].asJsonObject["_id"].asString)
        assertEquals("COD", TestBackend.backend.user("9000000027")["payment_mode"].asString)
    }

    @Test
    fun aFailedOrderGivesTheConfirmButtonBack() {
        val screen = openOnCashWith("9000000327", "p_cow_milk")
        // Only the next POST to api/order fails, so the loader must hide again and the confirm
        // button come back.
        TestBackend.backend.failNext("POST api/order")
        screen.click(R.id.conformNowBtnPaymemt)
        // The loader shows as soon as the button is clicked, before the failing reply.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.confirmLoaderView).visibility)
        assertTrue(TestBackend.waitUntil { screen.findViewById<View>(R.id.confirmLoaderView).visibility == View.GONE })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.conformNowBtnPaymemt).visibility)
    }

    @Test
    fun topsUpTheWalletDuringCheckout() {
        TestBackend.signIn("9000000028")
        TestBackend.addToPlan("p_toned_milk")
        // Step 1 normally sets this minimum; it is set by hand because this test opens step 3
        // directly.
        BaseApplication.minimumRequiredAmount = "300"
        val screen = open()
        screen.click(R.id.walletHolderLayout)
        assertFalse(screen.findViewById<View>(R.id.conformNowBtnPaymemt).isEnabled) // an empty wallet is below the minimum
        // Preset position 1 followed by the plus button yields the 1000 asserted next.
        screen.findViewById<RecyclerView>(R.id.amountRecyclar).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.click(R.id.plusBtn)
        assertEquals("₹ 1000", screen.text(R.id.amountField))
        TestBackend.backend.failNext("POST api/wallet/prebuy") // no order id: the button comes back for a retry
        screen.click(R.id.addToWalletBtn)
        assertTrue(TestBackend.waitUntil { screen.findViewById<View>(R.id.addToWalletBtn).visibility == View.VISIBLE })
        // A second's wait clears the button's tap guard before the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.click(R.id.addToWalletBtn)
        assertTrue(TestBackend.waitUntil { screen.findViewById<View>(R.id.addToWalletBtn).visibility == View.VISIBLE })
        // Calls the success callback directly, which credits the wallet with the chosen 1000.
        screen.onPaymentSuccess("pay_checkout_1", null)
        assertTrue(TestBackend.waitUntil { screen.text(R.id.balanceWalletText).endsWith("₹ 1000") })
        assertEquals(1000.0, TestBackend.backend.walletBalance("9000000028"), 0.0)
        // At 1000 the balance is above the 300 minimum, so confirm is enabled.
        assertTrue(screen.findViewById<View>(R.id.conformNowBtnPaymemt).isEnabled)
    }

    @Test
    fun appliesARechargeCoupon() {
        TestBackend.signIn("9000000029")
        val screen = open()
        screen.click(R.id.walletHolderLayout)
        screen.findViewById<RecyclerView>(R.id.amountRecyclar).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<EditText>(R.id.couponEdtxtField).setText("FIRST100")
        screen.click(R.id.applyCouponField)
        // A coupon that applies disables its field, so that is what the wait looks for.
        assertTrue(TestBackend.waitUntil { !screen.findViewById<View>(R.id.couponEdtxtField).isEnabled })
        assertEquals(screen.getString(R.string.applied), screen.text(R.id.statusText))
        // The reply dialog names two rupee figures, 500 and 100, and both are checked.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.toString()
        assertTrue(message, message.contains("₹ 500") && message.contains("₹ 100"))
    }

    @Test
    fun anUnknownCouponOrARechargeBelowItsMinimumIsRefused() {
        TestBackend.signIn("9000000129")
        val screen = open()
        screen.click(R.id.walletHolderLayout)
        screen.findViewById<RecyclerView>(R.id.amountRecyclar).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<EditText>(R.id.couponEdtxtField).setText("NOSUCH")
        screen.click(R.id.applyCouponField)
        // An unknown code sets the not-valid status and a dialog titled invalid coupon.
        assertTrue(TestBackend.waitUntil { screen.text(R.id.statusText) == screen.getString(R.string.opps_not_valid) })
        assertEquals(screen.getString(R.string.invalid_coupon),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTxtDialog).text.toString())
        screen.findViewById<EditText>(R.id.couponEdtxtField).setText("BIG1000")
        // The second apply waits a second for the button's tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.click(R.id.applyCouponField)
        // This code is refused for the chosen amount, and the dialog quotes Rs 1000.
        assertTrue(TestBackend.waitUntil { screen.text(R.id.statusText) == screen.getString(R.string.opps_not_applied) })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.toString()
        assertTrue(message, message.contains("₹ 1000"))
    }

    @Test
    fun addsMoneyAndRetriesThePlanUpdateAfterALowBalance() {
        val phone = "9000000030"
        val token = TestBackend.signIn(phone)
        // The cow milk plan is paid from the wallet, which has not been topped up.
        TestBackend.subscribe(token, "p_cow_milk")
        TestBackend.call("api/update/payment/mode", mapOf("payment_mode" to "WALLET"), token)
        // On the product screen: a second litre a day is refused for a low balance, whose alert opens step 3
        val product = TestBackend.openProduct("p_cow_milk")
        // Raising the quantity to two and adding sends the plan change that the server refuses for
        // balance.
        product.findViewById<View>(R.id.plusSelectedQuantityDetail).performClick()
        product.findViewById<View>(R.id.addToplanTxtBtn).performClick()
        var shown: android.app.Dialog? = null
        // Two dialogs are confirmed in turn; each wait needs a showing dialog that differs from
        // the one tapped before.
        repeat(2) {
            assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } })
            shown = ShadowDialog.getLatestDialog()
            shown!!.findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        }
        // ten days of two litres at Rs 30 need Rs 600, and the wallet is empty
        assertTrue(shown!!.findViewById<TextView>(R.id.messageTxtDialog).text.contains("600"))
        // Step 3 is built from the intent the low-balance alert started, which carries the 600
        // shortfall.
        val screen = Robolectric.buildActivity(ChoosePaymentMethodActivity::class.java, shadowOf(product).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("₹ 600", screen.text(R.id.amountField))
        // The field already holds the 600 needed, so no amount is chosen before adding money.
        screen.click(R.id.addToWalletBtn)
        assertTrue(TestBackend.waitUntil { screen.findViewById<View>(R.id.addToWalletBtn).visibility == View.VISIBLE })
        screen.onPaymentSuccess("pay_update_1", null)
        assertTrue(TestBackend.waitUntil { screen.findViewById<View>(R.id.conformNowBtnPaymemt).isEnabled })
        // Confirming now retries the change with the funded wallet.
        screen.click(R.id.conformNowBtnPaymemt)
        // Razorpay's checkout screen was started first
        assertTrue(TestBackend.waitUntil { shadowOf(screen).nextStartedActivity?.component?.className == HomeActivity::class.java.name })
        // The server now holds two a day, and the 600 added remains in the wallet.
        assertEquals("2", TestBackend.backend.plans(phone)[0].asJsonObject["qty"].asString)
        assertEquals(600.0, TestBackend.backend.walletBalance(phone), 0.0)
    }
}
