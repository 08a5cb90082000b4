/*
 * Opens AddToPlanActivity, checkout step 1, and checks its product list, the minimum wallet amount
 * it stores in BaseApplication and the intent it sends to the address step. openWith signs in,
 * adds one product through TestBackend, builds the screen and waits until MyPlansAdapter holds
 * that one row. Each test starts from TestBackend.freshPlanState() and its own phone number.
 */
package calvetra.ui_.home.views.myplane

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.ui_.home.views.product.ProductDetailActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** Checkout step 1 shows the plan's products from the server and sets the minimum wallet balance. */
@RunWith(RobolectricTestRunner::class)
class AddToPlanActivityTest {
    @Before
    fun fresh() = TestBackend.freshPlanState()

    /** Signs [phone] in with [product] in the plan and opens step 1 once it lists it. */
    private fun openWith(phone: String, product: String): Pair<AddToPlanActivity, RecyclerView> {
        TestBackend.signIn(phone)
        TestBackend.addToPlan(product)
        val screen = Robolectric.buildActivity(AddToPlanActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.myplansAdapter)
        // The adapter fills after the server reply, so its count is polled through a safe cast.
        assertTrue(TestBackend.waitUntil { (list.adapter as? calvetra.ui_.home.adapter_.MyPlansAdapter)?.itemCount == 1 })
        return screen to list
    }

    @Test
    fun reviewsThePlanAndGoesOnToTheAddress() {
        val (screen, list) = openWith("9000000025", "p_toned_milk")
        // ten daily deliveries at Rs 26 need Rs 260, rounded up to a multiple of 100
        assertEquals("300", BaseApplication.minimumRequiredAmount)
        val item = (list.adapter as calvetra.ui_.home.adapter_.MyPlansAdapter).getPositionData(0)
        // The row's start date feeds the expected monthly total checked below.
        val start = LocalDate.parse(item.start_date)
        assertTrue(TestBackend.waitUntil { list.findViewHolderForAdapterPosition(0) != null })
        // Tapping a plan row opens that product's detail screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ProductDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.id.checkAddressTxtBtn).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ConfirmAddressActivity::class.java.name, next.component!!.className)
        // The monthly figure is Rs 26 times the days from the start date to the same date a month
        // later; a 31-day span gives 806.
        assertEquals(26f * ChronoUnit.DAYS.between(start, start.plusMonths(1)), next.getFloatExtra(CommonValues.TOTAL_MONTHLY_CALCULATED, 0f))
    }

    @Test
    fun aTrialPlanShowsNoCrossedOutPrice() {
        val (screen, list) = openWith("9000000325", "p_trial_milk")
        assertTrue(TestBackend.waitUntil { list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // A trial product shows the free label in place of a price, and its struck-through price
        // is hidden.
        assertEquals(screen.getString(R.string.free), row.findViewById<TextView>(R.id.productPriceTxt).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.productCuttedPriceTxt).visibility)
    }

    @Test
    fun anEmptyPlanGoesBack() {
        TestBackend.signIn("9000000125")
        val screen = Robolectric.buildActivity(AddToPlanActivity::class.java).setup().get()
        // With nothing in the plan, the screen closes itself after the reply and shows the
        // empty-cart toast.
        assertTrue(TestBackend.waitUntil { screen.isFinishing })
        assertEquals(screen.getString(R.string.str_your_cart_is_empty), ShadowToast.getTextOfLatestToast())
    }
}
