/*
 * Exercises the product detail screen against TestBackend. Each test opens a product by id and
 * changes its quantity, pattern, days or start date. It then presses the add or update button and
 * checks the local plan rows from MyPlanUtils and how the server now lists the product. served
 * reads the product again with the token kept in the field, so a test must sign in before calling
 * it. pickStart drives the real DatePickerDialog. Tests that shift the server clock with
 * advanceDays undo the shift afterwards, so the change does not reach later tests.
 */
package calvetra.ui_.home.views.product

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.AppDialogs
import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.db_.my_plan_record.MyPlanUtils
import com.belnonor.setup.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The product screen adds, changes and removes a product of the plan and updates it on the server. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Holds the token of the signed-in user. It stays empty until a test calls signIn, and served
     * depends on it.
     */
    private var token = ""

    @Before
    fun fresh() = TestBackend.freshPlanState()

    private fun open(productId: String) = TestBackend.openProduct(productId)

    private fun ProductDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ProductDetailActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Picks [date] as the start in the screen's date picker; returns the picker. */
    private fun ProductDetailActivity.pickStart(date: java.time.LocalDate): android.app.DatePickerDialog {
        click(R.id.datePickerTxt)
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePicker months run from zero while LocalDate's monthValue runs from 1 to 12. So a
        // March date is passed to the picker as month 2.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the dialog's posted callbacks, so the screen's date field shows the new date
        // before the next click.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return picker
    }

    /** The product as the stand-in lists it to this user (its temp_cart is the unconfirmed plan line). */
    private fun served(category: String, id: String): JsonObject =
        TestBackend.call("api/products", mapOf("category_id" to category, "index" to 1), token)["response_obj"].asJsonArray
            .map { it.asJsonObject }.first { it["_id"].asString == id }

    @Test
    fun addsAProductToThePlan() {
        token = TestBackend.signIn("9000000021")
        val screen = open("p_curd")
        // Curd opens at 400 and one plus step takes it to 800. The server then stores qty "2",
        // which is the count of 400-sized steps.
        assertEquals("400", screen.text(R.id.productSelectedQuantityDetail))
        screen.click(R.id.plusSelectedQuantityDetail)
        // The alternate-days pattern reaches the server as a week_data mask that starts with a set
        // day.
        screen.click(R.id.alternateBtnDetail)
        screen.click(R.id.addToplanTxtBtn)
        // The screen finishes only after the add succeeds, so isFinishing marks the end of the
        // round trip.
        assertTrue(TestBackend.waitUntil { screen.isFinishing })
        val row = MyPlanUtils.getCartItems(app)!!.single()
        assertEquals("800" to CommonValues.ALTERNATIVE, row.productSelectedQuantity to row.productSelectedPattern)
        val line = served("cat_dairy", "p_curd")["temp_cart"].asJsonObject
        assertEquals("2", line["qty"].asString)
        // week_data is a seven-day 0/1 mask. The alternate pattern sets positions 0, 2, 4 and 6.
        assertEquals("[1,0,1,0,1,0,1]", line["week_data"].toString())
        // The start date sent to the server is the same text the screen shows in its date field.
        assertEquals(screen.text(R.id.datePickerTxt), line["start_date"].asString)
    }

    @Test
    fun quantityStaysWithinItsStepsAndOwnDaysNeedADay() {
        token = TestBackend.signIn("9000000121")
        val screen = open("p_paneer")
        // One minus step lands on 200, the step size the later counts are based on.
        screen.click(R.id.minusSelectedQuantityDetail)
        assertEquals("200", screen.text(R.id.productSelectedQuantityDetail))
        // Five plus steps from 200 would reach 1200. The quantity stops at 1000 and the
        // max-quantity alert opens instead.
        repeat(5) { screen.click(R.id.plusSelectedQuantityDetail) }
        assertEquals("1000", screen.text(R.id.productSelectedQuantityDetail))
        assertEquals(screen.getString(R.string.max_quantity_limit),
            (ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTxtDialog)).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // A custom pattern with no day selected must not be added, so the cart stays empty.
        screen.click(R.id.creteOwnBtnDetail)
        screen.click(R.id.addToplanTxtBtn)
        assertTrue(MyPlanUtils.getCartItems(app)!!.isEmpty())
        val days = screen.findViewById<RecyclerView>(R.id.weekDaysRecyclar)
        for (day in listOf(1, 3)) { // Monday, Wednesday
            // Week-day rows may not be bound yet, so the test waits for each holder before
            // clicking it.
            assertTrue(TestBackend.waitUntil { days.findViewHolderForAdapterPosition(day) != null })
            days.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        }
        // Three days ahead is later than tomorrow, the earliest start the server accepts.
        val next = java.time.LocalDate.now().plusDays(3)
        screen.pickStart(next)
        screen.click(R.id.addToplanTxtBtn)
        assertTrue(TestBackend.waitUntil { screen.isFinishing })
        val line = served("cat_dairy", "p_paneer")["temp_cart"].asJsonObject
        // qty 5 is 1000 divided by the 200 step. CUSTOM is the type sent for the create-your-own
        // pattern.
        assertEquals("5" to "CUSTOM", line["qty"].asString to line["type"].asString)
        // Indexes 1 and 3 are set, matching the two rows clicked; index 0 is the day before
        // Monday.
        assertEquals("[0,1,0,1,0,0,0]", line["week_data"].toString())
        // The server stores the start date as the full English month name, a two-digit day and the
        // year.
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.ENGLISH).format(next), line["start_date"].asString)
    }

    @Test
    fun aRefusedOrUnsentAddGivesTheButtonBack() {
        token = TestBackend.signIn("9000000122")
        val screen = open("p_bread")
        screen.pickStart(java.time.LocalDate.now().plusDays(1))
        TestBackend.backend.advanceDays(1) // the start day picked has come
        // With the server one day ahead, the picked start equals the server's today, so the add is
        // refused.
        screen.click(R.id.addToplanTxtBtn)
        // The result is kept before the clock is rolled back, so the rollback happens even if the
        // wait fails. It is asserted afterwards.
        val refused = TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Plans can start from tomorrow" }
        TestBackend.backend.advanceDays(-1)
        assertTrue(refused)
        // After a refusal the add button is shown again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.addToplanTxtBtn).visibility)
        // The next add request fails, and the screen must report it with the no-internet message.
        TestBackend.backend.failNext("POST api/cart/add/product")
        screen.click(R.id.addToplanTxtBtn)
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.str_no_internet_msg) })
        // The button is back and the loader is hidden again.
        assertEquals(View.VISIBLE to View.GONE, screen.findViewById<View>(R.id.addToplanTxtBtn).visibility to
            screen.findViewById<View>(R.id.addToPlanLoaderView).visibility)
    }

    @Test
    fun removesAProductNotYetBought() {
        token = TestBackend.signIn("9000000022")
        // Cleared so the last check sees only the pending marks this test adds and removes.
        BaseApplication.categoryPendingStatusArray.clear()
        repeat(2) { TestBackend.addToPlan("p_bread") } // each add marks its category pending again
        val screen = open("p_bread")
        // Remove is shown because the product is in the plan and has not been bought yet.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.removeplanTxtBtn).visibility)
        screen.click(R.id.removeplanTxtBtn)
        assertTrue(TestBackend.waitUntil { screen.isFinishing })
        assertTrue(MyPlanUtils.getCartItems(app)!!.isEmpty())
        // An empty temp_cart object means the server no longer holds an unconfirmed line for the
        // product.
        assertEquals(0, served("cat_bakery", "p_bread")["temp_cart"].asJsonObject.size())
        // The two adds set the pending mark twice, yet one removal leaves no category pending.
        assertTrue(BaseApplication.categoryPendingStatusArray.isEmpty())
    }

    @Test
    fun theDatePickerReportsThePickedDateOnce() {
        // A bare Activity is enough here, because showDatePicker is given only a context, the
        // field to fill and a listener.
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val field = TextView(activity)
        val reported = ArrayList<Any>()
        AppDialogs.showDatePicker(activity, field, object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) { reported.add(t) }
        })
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The listener must be called exactly once, with the same text that was written into the
        // field.
        assertEquals(listOf<Any>(field.text.toString()), reported)
    }

    /** Confirms the update-plan alert that follows a change to a product already in the plan. */
    private fun confirmUpdate(): android.app.Dialog {
        // The update alert opens after an asynchronous step, so the test waits for it before
        // clicking.
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val alert = ShadowDialog.getLatestDialog()
        alert.findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        return alert
    }

    @Test
    fun updatesThePlanOnTheServer() {
        val phone = "9000000024"
        token = TestBackend.signIn(phone)
        // Subscribing first puts the product in the plan already. That is why the button reads
        // update plan and a change needs confirming.
        TestBackend.subscribe(token, "p_cow_milk")
        val screen = open("p_cow_milk")
        assertEquals(screen.getString(R.string.str_update_plan), screen.text(R.id.addToplanTxtBtn))
        screen.click(R.id.plusSelectedQuantityDetail)
        screen.click(R.id.addToplanTxtBtn)
        confirmUpdate()
        assertTrue(TestBackend.waitUntil { screen.isFinishing })
        assertEquals(screen.getString(R.string.update_successfully), ShadowToast.getTextOfLatestToast())
        // plans(phone) reads the server's side of the plan. One plus step takes the subscribed
        // quantity from 1 to 2.
        assertEquals("2", TestBackend.backend.plans(phone)[0].asJsonObject["qty"].asString)
    }

    @Test
    fun aChangeConfirmedAfterItsStartDayIsNotAccepted() {
        token = TestBackend.signIn("9000000124")
        TestBackend.subscribe(token, "p_cow_milk")
        val screen = open("p_cow_milk")
        val picker = screen.pickStart(java.time.LocalDate.now().plusDays(3))
        screen.click(R.id.addToplanTxtBtn)
        // The test waits for a dialog other than the picker, which is the update confirmation.
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog() !== picker && ShadowDialog.getLatestDialog()?.isShowing == true })
        // Shifting the clock five days puts the picked start, three days ahead, in the past by the
        // time it is confirmed.
        TestBackend.backend.advanceDays(5)
        try {
            val alert = confirmUpdate()
            // A new dialog replacing the confirmation carries the server's refusal.
            assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog() !== alert && ShadowDialog.getLatestDialog()?.isShowing == true })
            assertEquals("We can only accept plans starting from tomorrow",
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.toString())
        } finally {
            // Restores the server clock even if an assertion above fails.
            TestBackend.backend.advanceDays(-5)
        }
    }
}
