/*
 * Places an order through the order endpoint as a signed-in user, then opens the recent orders
 * screen. It checks the first row's order id, total, item list and delivery text. Rows are bound
 * asynchronously, so the test waits until row 0 has its id view before reading it.
 */
package calvetra.ui_.settings.views

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Recent orders, started by an intent (nothing in the app starts the screen). */
@RunWith(RobolectricTestRunner::class)
class RecentOrdersActivityTest {
    @Test
    fun recentOrderRowShowsItsDetails() {
        val token = TestBackend.signIn("9000000991")
        TestBackend.call("api/order", mapOf("address_id" to "home", "payment_mode" to "COD", "coupon" to "", "instructions" to "",
            "cart" to listOf(mapOf("product_id" to "p_cow_milk", "qty" to 2), mapOf("product_id" to "p_curd", "qty" to 1))), token)
        val screen = Robolectric.buildActivity(RecentOrdersActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recentOrdersRecyclar)
        assertTrue(TestBackend.waitUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.recentOrderId) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Reads the text of a view inside the first row.
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertTrue(text(R.id.recentOrderId).startsWith("Order #"))
        // The total is shown after the rupee sign and a space, with one decimal place.
        assertEquals("₹ 100.0", text(R.id.recentOrderPrice))
        // Items read as name x quantity, separated by commas, in cart order. startsWith allows
        // more text after them.
        assertTrue(text(R.id.recentOrderItemName).startsWith("Cow Milk x 2, Curd x 1"))
        // The delivery line shows only a time after the fixed wording.
        assertEquals("Delivered on 07:00 AM", text(R.id.recentOrderDate))
    }
}
