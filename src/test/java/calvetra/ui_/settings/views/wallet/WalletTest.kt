/*
 * Robolectric tests of WalletActivity and WalletHistoryActivity against the test backend. recharge
 * credits a wallet through the API alone, so the balance and history tests start with money. The
 * checkout tests instead click through the screen and call the activity's payment callbacks,
 * onPaymentSuccess and onPaymentError, directly. Other tests cover coupon checks, switching
 * payment mode through confirmation dialogs, and the history list when it is filled, empty or
 * failed.
 */
package calvetra.ui_.settings.views.wallet

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The wallet screen and its history. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val backend = TestBackend.backend

    /** Recharges [amount] on the stand-in the way a completed checkout reports it. */
    private fun recharge(token: String, amount: Int) {
        // prebuy stores the amount and coupon under a new razorpay_order_id; transactionSuccess
        // needs that id for the same user and a non-empty payment id, then credits the amount once
        // and drops the order, so a replay would fail with Unknown order.
        val order = TestBackend.call("api/wallet/prebuy", mapOf("amount" to amount, "coupon" to ""), token)["response_obj"].asJsonObject
        // The signature is left empty because transactionSuccess never reads it.
        TestBackend.call("api/transaction/success", mapOf("razorpay_order_id" to order["razorpay_order_id"].asString,
            "razorpay_payment_id" to "pay_1", "razorpay_signature" to ""), token)
    }

    private fun open(): WalletActivity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun balanceShowsAndIsSaved() {
        recharge(TestBackend.signIn("9000000941"), 250)
        val wallet = open()
        val balance = wallet.findViewById<TextView>(R.id.balanceWalletText)
        // Backend's money drops the decimals of whole numbers, so a wallet of 250.0 is sent as
        // 250; the screen prefixes it with "₹ ", and the preference keeps the bare string.
        assertTrue(TestBackend.waitUntil { balance.text.endsWith("₹ 250") })
        assertEquals("250", BaseApplication.instance.getWalletAmountePrefrence())
    }

    /** Razorpay's checkout cannot run here: its result is played through the screen's own listener. */
    @Test
    fun addMoneyThroughCheckout() {
        TestBackend.signIn("9000000942")
        val wallet = open()
        val amount = wallet.findViewById<EditText>(R.id.amountField)
        wallet.findViewById<View>(R.id.plusBtn).performClick()
        // One click on plus is expected to put ₹ 500 in the empty amount field.
        assertEquals("₹ 500", amount.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        wallet.findViewById<View>(R.id.addToWalletBtn).performClick()
        // The checkout activity is matched by class name because it belongs to Razorpay's library.
        assertTrue(TestBackend.waitUntil { shadowOf(wallet).nextStartedActivity?.component?.className == "com.razorpay.CheckoutActivity" })
        wallet.onPaymentSuccess("pay_test_1", null)
        // A backend balance of 500 shows that the screen confirmed the payment with the server,
        // and the cleared amount field is checked in the same condition.
        assertTrue(TestBackend.waitUntil { backend.walletBalance("9000000942") == 500.0 && amount.text.isEmpty() })
        assertTrue(TestBackend.waitUntil { wallet.findViewById<TextView>(R.id.balanceWalletText).text.endsWith("₹ 500") })
        assertEquals("Success", dialogText(R.id.statusTitle))
    }

    @Test
    fun failedOrRejectedPayments() {
        TestBackend.signIn("9000000943")
        val wallet = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // "000" is non-empty text but parses to zero, and Backend's prebuy refuses any amount of 0
        // or less with exactly the toast text checked below.
        wallet.findViewById<EditText>(R.id.amountField).setText("000")
        wallet.findViewById<View>(R.id.addToWalletBtn).performClick()
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Please enter an amount" })
        // For a cancelled payment, the status dialog must not say Success, the add button must be
        // usable again, and nothing may have been credited.
        wallet.onPaymentError(0, "cancelled", null)
        assertTrue(dialogText(R.id.statusTitle) != "Success")
        assertTrue(wallet.findViewById<View>(R.id.addToWalletBtn).isEnabled)
        assertEquals(0.0, backend.walletBalance("9000000943"), 0.0)
    }

    /** An unknown coupon, one below its minimum recharge, then one applied: its cashback comes with the recharge. */
    @Test
    fun couponIsCheckedBeforeTheRecharge() {
        TestBackend.signIn("9000000947")
        val wallet = open()
        val amount = wallet.findViewById<EditText>(R.id.amountField)
        val coupon = wallet.findViewById<EditText>(R.id.couponEdtxtField)
        val status = wallet.findViewById<TextView>(R.id.statusText)
        fun apply(code: String, expected: Int) {
            coupon.setText(code)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            wallet.findViewById<View>(R.id.applyCouponField).performClick()
            assertTrue(TestBackend.waitUntil { status.text.toString() == wallet.getString(expected) })
        }
        wallet.findViewById<View>(R.id.walletHolderLayout).performClick() // the coupon panel shows in wallet mode
        // Confirming switches the payment mode to WALLET, which is what makes the coupon panel
        // appear.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        assertTrue(TestBackend.waitUntil { wallet.findViewById<View>(R.id.couponHolderViewwallet).visibility == View.VISIBLE })
        amount.setText("300")
        // NOPE matches no seed coupon, so applyCoupon answers COUPON_NOT_FOUND and the screen
        // shows opps_not_valid.
        apply("NOPE", R.string.opps_not_valid)
        // At 300 the coupon exists but applyCoupon answers MIN_RECHARGE, so the screen shows
        // opps_not_applied; since 500 then passes, FIRST100's minimum lies above 300 and at most
        // 500.
        apply("FIRST100", R.string.opps_not_applied)
        amount.setText("500")
        apply("FIRST100", R.string.applied)
        // An applied coupon locks its field.
        assertTrue(!coupon.isEnabled)
        wallet.findViewById<View>(R.id.addToWalletBtn).performClick()
        assertTrue(TestBackend.waitUntil { shadowOf(wallet).nextStartedActivity != null })
        wallet.onPaymentSuccess("pay_test_2", null)
        // 600 is the 500 recharge plus a cashback of 100; transactionSuccess adds cashback only
        // when the amount reaches min_recharge and the code is not yet in usedCoupons, and
        // applyCoupon then refuses that code for this user.
        assertTrue(TestBackend.waitUntil { backend.walletBalance("9000000947") == 600.0 })
    }

    @Test
    fun payByWalletOrCashOnDelivery() {
        TestBackend.signIn("9000000944")
        val wallet = open()
        val coupons = wallet.findViewById<View>(R.id.couponHolderViewwallet)
        // The coupon panel starts invisible and shows once WALLET is confirmed.
        assertEquals(View.INVISIBLE, coupons.visibility)
        wallet.findViewById<View>(R.id.walletHolderLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        assertTrue(TestBackend.waitUntil { coupons.visibility == View.VISIBLE })
        // Backend's pick accepts only COD and WALLET for payment_mode.
        assertEquals("WALLET", backend.user("9000000944")["payment_mode"].asString)
        assertTrue(Prefs.getString(CommonValues.USER_DATA, "")!!.contains("\"payment_mode\":\"WALLET\""))
        wallet.findViewById<View>(R.id.codHolderLayout).performClick()
        // Closing the COD dialog without confirming must leave wallet mode in place, so the panel
        // stays visible.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, coupons.visibility)
    }

    @Test
    fun historyListsTheRecharges() {
        val token = TestBackend.signIn("9000000945")
        recharge(token, 300)
        val wallet = open()
        wallet.findViewById<View>(R.id.otherIconToolbar).performClick()
        val history = Robolectric.buildActivity(WalletHistoryActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.historyRecyclar)
        assertTrue(TestBackend.waitUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.transactionAmount) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // With no coupon, recharge leaves one RECHARGE entry, written by ledger as money(300.0),
        // that is 300, with type CREDIT. The row prefixes ₹ with no space, unlike the balance
        // text.
        assertEquals("₹300", row.findViewById<TextView>(R.id.transactionAmount).text.toString())
        assertEquals("CREDIT", row.findViewById<TextView>(R.id.transactionType).text.toString())
    }

    /** A failed request (no network) ends the placeholder rows instead of leaving them forever. */
    @Test
    fun failedHistoryRequestEndsThePlaceholder() {
        TestBackend.signIn("9000000948")
        val history = Robolectric.buildActivity(WalletHistoryActivity::class.java).setup().get()
        // onError is called directly with an IOException, as a failed request would report it, so
        // no request to the backend is involved.
        history.onError(java.io.IOException("Failed to connect"))
        assertEquals(history.historyAdapter, history.findViewById<RecyclerView>(R.id.historyRecyclar).adapter)
    }

    @Test
    fun emptyHistoryShowsTheNoHistoryText() {
        TestBackend.signIn("9000000946")
        val history = Robolectric.buildActivity(WalletHistoryActivity::class.java).setup().get()
        // With no recharge made, the test expects api/wallet/history to return no entries.
        assertTrue(TestBackend.waitUntil { history.findViewById<View>(R.id.noHistoryText).visibility == View.VISIBLE })
    }
}
