/*
 * Places a cash-on-delivery order for two units of one product directly on the test backend and
 * stores its id under RECENT_ORDER_ID. It then builds RateOrderActivity with no intent. The screen
 * reads the order, shows its items and price, sends the rating and review, finishes, and clears
 * the pref, after which the backend's order detail holds the rating.
 */
package calvetra.ui_.home.views

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rating screen (nothing starts it, so an intent does) shows the last order and sends its rating. */
@RunWith(RobolectricTestRunner::class)
class RateOrderActivityTest {
    @Test
    fun ratesTheLastOrder() {
        val token = TestBackend.signIn("9000000066")
        val addressId = TestBackend.backend.user("9000000066")["address"].asJsonObject["id"].asString
        // The order is sent straight to the backend with the id of the address saved at sign-in.
        val orderId = TestBackend.call("api/order", mapOf("address_id" to addressId, "payment_mode" to "COD",
            "cart" to listOf(mapOf("product_id" to "p_cow_milk", "qty" to 2))), token)["response_obj"].asJsonObject["order_id"].asString
        Prefs.putString(CommonValues.RECENT_ORDER_ID, orderId)

        val screen = Robolectric.buildActivity(RateOrderActivity::class.java).setup().get()
        // The items text contains " x " only once the order's details have loaded.
        assertTrue(TestBackend.waitUntil { screen.findViewById<TextView>(R.id.rateOrderItems).text.contains(" x ") })
        assertEquals("Cow Milk x 2", screen.findViewById<TextView>(R.id.rateOrderItems).text.toString())
        // The price line is the rupee string, a space and the order total as a decimal.
        assertEquals(screen.getString(R.string.str_rupeee_symbol) + " 60.0", screen.findViewById<TextView>(R.id.rateOrderPrice).text.toString())
        screen.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        screen.findViewById<EditText>(R.id.reviewField).setText("Fresh")
        screen.findViewById<View>(R.id.submitRatingBtn).performClick()
        assertTrue(TestBackend.waitUntil { screen.isFinishing })
        assertEquals("Thanks for the ratings", ShadowToast.getTextOfLatestToast())
        // After a successful rating the pref is set to an empty string rather than removed, so the
        // null default is not returned.
        assertEquals("", Prefs.getString(CommonValues.RECENT_ORDER_ID, null))
        val ratings = TestBackend.call("api/order/detail", mapOf("order_id" to orderId), token)["response_obj"].asJsonObject["ratings"].asJsonObject
        assertEquals(4.0 to "Fresh", ratings["rating"].asDouble to ratings["review"].asString)
    }
}
