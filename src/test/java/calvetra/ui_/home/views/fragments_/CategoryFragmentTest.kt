/*
 * Drives the home screen's category tab with Robolectric against TestBackend: a category row is
 * tapped, a product row opens ProductDetailActivity, and that screen's add-to-plan button changes
 * the plan button on home. The plan button's enabled flag and label are the state the tests read
 * across screens; the label depends on whether the server already holds a plan for the account.
 * Each test starts from TestBackend.freshPlanState() and its own phone number. It then follows a
 * set order: sign in, build HomeActivity, wait for the four categories, then tap. Replies arrive
 * asynchronously, so every check after an action is polled with TestBackend.waitUntil.
 */
package calvetra.ui_.home.views.fragments_

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.ui_.home.adapter_.ProductsAdapter
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.myplane.AddToPlanActivity
import calvetra.ui_.home.views.product.ProductDetailActivity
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

/** A product added from the category tab makes its plan button "Confirm plan", which opens checkout step 1. */
@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {
    /**
     * Runs before every test, so each one begins from the plan state TestBackend.freshPlanState()
     * sets up rather than from what an earlier test added.
     */
    @Before
    fun fresh() = TestBackend.freshPlanState()

    /** Taps row [position] of [list] once it shows. */
    private fun tap(list: RecyclerView, position: Int) {
        // A RecyclerView binds rows only after its adapter has data and a layout pass has run, so
        // the view holder can be null for a while; waiting first turns a missing row into a failed
        // assertion instead of a NullPointerException on the next line.
        assertTrue(TestBackend.waitUntil { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aPendingProductEnablesConfirmPlan() {
        TestBackend.signIn("9000000023")
        // setup() runs the activity through create, start, resume and visible, so its views and
        // first requests exist before findViewById is called.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val button = home.findViewById<TextView>(R.id.subscribeBtn)
        assertFalse(button.isEnabled) // before any product list loads
        val categories = home.findViewById<RecyclerView>(R.id.mainCategoriesRecyclar)
        // Waiting for the full count of four makes sure position 3 exists before tap asks for it.
        assertTrue(TestBackend.waitUntil { categories.adapter?.itemCount == 4 })
        tap(categories, 3) // Eggs
        val products = home.findViewById<RecyclerView>(R.id.mainProductsRecyclar)
        // The as? cast yields null, and so false, while the adapter is unset or of another type;
        // the single row is the one Eggs product.
        assertTrue(TestBackend.waitUntil { (products.adapter as? ProductsAdapter)?.itemCount == 1 })
        tap(products, 0)
        // Opening a product alone leaves the button disabled; only adding it enables the button,
        // as the later wait shows.
        assertFalse(button.isEnabled)
        // nextStartedActivity pops the intent the tap started, and passing it to buildActivity
        // gives ProductDetailActivity the same extras the app sent.
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component!!.className)
        val product = Robolectric.buildActivity(ProductDetailActivity::class.java, detail).setup().get()
        product.findViewById<android.view.View>(R.id.addToplanTxtBtn).performClick()
        // Adding finishes the product screen and enables the button on home; both change after a
        // reply, so they are polled together.
        assertTrue(TestBackend.waitUntil { product.isFinishing && button.isEnabled })
        assertEquals(home.getString(R.string.confirm_plan), button.text.toString())
        button.performClick()
        var next: Intent? = null
        // The intent is assigned inside the lambda because nextStartedActivity pops it; calling it
        // again after the wait would return the next intent or null.
        assertTrue(TestBackend.waitUntil { next = shadowOf(home).nextStartedActivity; next != null })
        assertEquals(AddToPlanActivity::class.java.name, next!!.component!!.className)
    }

    /** From this tab: with a plan on the server, a change makes the button "Update plan"; a start already past is refused. */
    /** Signs in [phone] with cow milk on the server and opens home once its categories are listed. */
    private fun subscribedHome(phone: String): Triple<HomeActivity, TextView, RecyclerView> {
        // subscribe stores p_cow_milk as an existing plan for this token, which is why home's
        // button later reads Update plan instead of Confirm plan.
        TestBackend.subscribe(TestBackend.signIn(phone), "p_cow_milk")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val categories = home.findViewById<RecyclerView>(R.id.mainCategoriesRecyclar)
        assertTrue(TestBackend.waitUntil { categories.adapter?.itemCount == 4 })
        // Returns the activity, its plan button and the category list so each test can destructure
        // what it needs.
        return Triple(home, home.findViewById(R.id.subscribeBtn), categories)
    }

    @Test
    fun updatePlanShowsTheNotAcceptingReply() {
        val (home, button, categories) = subscribedHome("9000000223")
        tap(categories, 0) // Milk
        val products = home.findViewById<RecyclerView>(R.id.mainProductsRecyclar)
        assertTrue(TestBackend.waitUntil { (products.adapter as? ProductsAdapter)?.itemCount == 3 })
        // Before any change the button already shows the update label but stays disabled;
        // comparing a pair checks text and state in one assertion.
        assertEquals(home.getString(R.string.str_update_plan) to false, button.text.toString() to button.isEnabled)
        tap(products, 1) // Toned Milk, added; its screen's own update alert is left open
        val product = Robolectric.buildActivity(ProductDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        product.findViewById<android.view.View>(R.id.addToplanTxtBtn).performClick()
        // The product screen's own alert stays showing, so the wait accepts any showing dialog as
        // long as home's button is also enabled.
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && button.isEnabled })
        // Moving the backend clock forty days ahead puts the plan's start in the past, so the
        // server refuses the update with the message checked below.
        TestBackend.backend.advanceDays(40)
        try {
            button.performClick()
            // changeTxtBtnDialog is the confirming button of the alert the plan button opens.
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.changeTxtBtnDialog).performClick()
            val alert = ShadowDialog.getLatestDialog()
            // The confirm dialog is kept so the wait can tell when a new dialog, the server's
            // reply, has replaced it.
            assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog() !== alert })
            assertEquals("We can only accept plans starting from tomorrow",
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.toString())
        } finally {
            // Moving the clock back by the same forty days in finally restores the date for later
            // tests even when an assertion above fails.
            TestBackend.backend.advanceDays(-40)
        }
    }

    /** Once the update goes through, a category with a pending product shows the added badge again. */
    @Test
    fun anUpdatedCategoryShowsTheAddedBadgeAgain() {
        val (home, button, categories) = subscribedHome("9000000323")
        // Adding toned milk to an account that already has cow milk leaves a change pending, which
        // enables the plan button.
        TestBackend.openProduct("p_toned_milk").findViewById<android.view.View>(R.id.addToplanTxtBtn).performClick()
        assertTrue(TestBackend.waitUntil { button.isEnabled })
        home.findViewById<android.view.View>(R.id.toolbarBackBtn).performClick() // the categories reload
        // Drawables are compared by constantState because two loads of the same resource give
        // distinct Drawable objects that share one constant state; a row not yet bound yields null
        // and so false.
        fun milkBadge(icon: Int) = categories.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.isCategoryItemAdded)
            ?.drawable?.constantState == home.getDrawable(icon)!!.constantState
        // While the change is unconfirmed, the reloaded Milk row shows the pending icon.
        assertTrue(TestBackend.waitUntil { milkBadge(R.mipmap.ic_peding_add) })
        button.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.changeTxtBtnDialog).performClick()
        // Confirming the update in the dialog switches the same row to the added icon.
        assertTrue(TestBackend.waitUntil { milkBadge(R.mipmap.ic_added_) })
    }
}
