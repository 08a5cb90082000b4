/*
 * Robolectric tests of cash-on-delivery checkout for a cart kept in the app's local database. Each
 * test signs in through TestBackend, then legacyCart writes a default address and a cart row
 * before open() builds PayProceeesActivity, so the screen finds that state as it starts. The first
 * test clicks the COD button and follows the started intents from the payment screen to
 * StatusActivity and then to OrderTrackingScreen, checking the order against what Backend returns
 * for api/recent/orders. The second moves the address north and expects a dialog offering to
 * change it.
 */
package calvetra.ui_.settings.views.payments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.app_util.AppUtils
import calvetra.app_util.Prefs
import calvetra.db_.AppDatabase
import calvetra.db_.address.AddressUtils
import calvetra.db_.address.DefaultAddress
import calvetra.db_.cart_record.Cart
import calvetra.db_.order_status.OrderStatus
import calvetra.db_.order_status.OrderStatusUtils
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The legacy cart paid by cash on delivery, its status screen and the order tracking screen. */
@RunWith(RobolectricTestRunner::class)
class CashOnDeliveryTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    /** The legacy cart's state: two of one product and a default address, as its screens stored them. */
    private fun legacyCart(lat: Double) {
        // Only the latitude comes from the parameter, while the longitude is always the area
        // centre's, so the first test can compare getMyLocation's latitude exactly and the second
        // can shift the point by latitude alone.
        AddressUtils.saveAddress(app, DefaultAddress().apply {
            addressId = "home"; addressLat = lat; addressLng = TestBackend.areaCentre["lng"].asDouble
        })
        AppDatabase.getAppDatabase(app).cartDao().insertAll(Cart().apply {
            cartID = BaseApplication.instance.uniqueCartId(); productId = "p_cow_milk"; productQuantity = 2
        })
    }

    /**
     * CART_PRICE is passed as the float 60f, which the first test expects to see printed as ₹60.0
     * and recorded as an order total of 60.0.
     */
    private fun open() = Robolectric.buildActivity(PayProceeesActivity::class.java,
        Intent(app, PayProceeesActivity::class.java).putExtra(CommonValues.CART_ITEMS, 1).putExtra(CommonValues.CART_PRICE, 60f)).setup().get()

    @Test
    fun orderPlacedThenStatusThenTracking() {
        val token = TestBackend.signIn("9000000971")
        legacyCart(TestBackend.areaCentre["lat"].asDouble)
        assertEquals(TestBackend.areaCentre["lat"].asDouble, AppUtils.getMyLocation().latitude, 0.0)
        val pay = open()
        assertEquals("₹60.0", pay.findViewById<TextView>(R.id.itemsPriceTxt).text.toString())
        // A second of main-looper time runs whatever the screen posted while starting, before the
        // COD button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pay.findViewById<View>(R.id.proceedCodBtn).performClick()
        var status: Intent? = null
        // nextStartedActivity is read inside the condition and kept in status, because Robolectric
        // removes each started intent when it is read, so a second read would return null.
        assertTrue(TestBackend.waitUntil { status = shadowOf(pay).nextStartedActivity; status != null })
        assertEquals(StatusActivity::class.java.name, status!!.component!!.className)
        assertTrue(status!!.getBooleanExtra(CommonValues.ORDER_STATUS, false))
        // Backend answers api/recent/orders with the user's stored orders; the first entry must be
        // the order just placed, and its id must match what the app kept under RECENT_ORDER_ID.
        val order = TestBackend.call("api/recent/orders", emptyMap<String, Any>(), token)["response_obj"].asJsonArray[0].asJsonObject
        assertEquals(order["order_id"].asString, Prefs.getString(CommonValues.RECENT_ORDER_ID, ""))
        assertEquals(60.0, order["amount"].asJsonObject["total"].asDouble, 0.0)
        val statusScreen = Robolectric.buildActivity(StatusActivity::class.java, status).setup().get()
        // Within two seconds of looper time the status screen is expected to start
        // OrderTrackingScreen and to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tracking = shadowOf(statusScreen).nextStartedActivity
        assertEquals(OrderTrackingScreen::class.java.name, tracking.component!!.className)
        assertTrue(statusScreen.isFinishing)
        // Two statuses are saved locally with timestamps 1 and 2 before the tracking screen is
        // built, and it must show DISPATCHED, the one with the later timestamp.
        for ((type, time) in listOf("PLACED" to 1L, "DISPATCHED" to 2L)) OrderStatusUtils.saveOderStatus(app, OrderStatus().apply {
            orderID = order["order_id"].asString; orderStatusType = type; oderStatusTimeStamp = time })
        val trackingScreen = Robolectric.buildActivity(OrderTrackingScreen::class.java, tracking).setup().get()
        assertEquals("DISPATCHED", trackingScreen.findViewById<TextView>(R.id.orderTrackingStatusTxt).text.toString())
    }

    @Test
    fun addressOutsideTheAreaIsFlagged() {
        TestBackend.signIn("9000000972")
        // One degree of latitude is about 111 km by the haversine distance that Backend.inside
        // computes with an earth radius of 6371 km, so the test expects the address to fall
        // outside the delivery area.
        legacyCart(TestBackend.areaCentre["lat"].asDouble + 1)
        open()
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog) != null)
    }
}
