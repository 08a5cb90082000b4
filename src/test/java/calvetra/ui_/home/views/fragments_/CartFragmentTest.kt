/*
 * Covers the My Plan tab (CartFragment) of HomeActivity and the one-time order screens it opens:
 * the month calendar, per-day skips, pauses and resumes, the active plan list and cancel, and
 * one-time orders through AdHocProductsActivity and ProductDetailActivity. Each test calls
 * openMyPlan, which signs in, subscribes through the backend, builds home, taps the tab, and
 * stores home, cart and token in fields the helpers read. Every screen built is recorded in opened
 * and destroyed after the test, along with sticky events and the default time zone. Tests that
 * move the backend's clock move it back in finally.
 */
package calvetra.ui_.home.views.fragments_

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import calvetra.TestBackend
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.calanderUtils.MonthsDaysAdapter
import calvetra.ui_.home.adapter_.MyActivePlansAdapter
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.product.AdHocProductsActivity
import calvetra.ui_.home.views.product.ProductDetailActivity
import calvetra.ui_.settings.views.profile.ProfileActivity
import calvetra.ui_.settings.views.wallet.WalletActivity
import com.belnonor.setup.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/** The My Plan tab (CartFragment), its calendar and the one-time order screens, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {
    private val backend = TestBackend.backend
    /**
     * Captured when the test instance is constructed, before morning() changes the zone, so
     * close() can put the original back.
     */
    private val zone = TimeZone.getDefault()
    private val opened = ArrayList<ActivityController<*>>()
    private lateinit var home: HomeActivity
    private lateinit var cart: CartFragment
    private lateinit var token: String

    /**
     * Fixes the local hour at 10 so checks tied to the hour of day, such as the cut-off tried at
     * 22 below, give the same result whenever the suite runs.
     */
    @Before fun morning() = localHour(10)

    @After fun close() {
        // Reversed so screens opened last, on top of home, are destroyed first. runCatching keeps
        // teardown going past a controller its test already destroyed.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Sticky events such as the address update would otherwise still be delivered to screens
        // in later tests.
        EventBus.getDefault().removeAllStickyEvents()
        TimeZone.setDefault(zone)
    }

    /** The app's and the stand-in's clocks read [hour] o'clock: the time zone is chosen to make it so. */
    private fun localHour(hour: Int) {
        // The offset is the wanted hour minus the current UTC hour, folded into -12..+14, the
        // range of real-world offsets. Example: for 10 o'clock at 23:00 UTC the offset is -13,
        // below -12, so +11 is used, which reads 10:00 on the next day.
        var offset = hour - ZonedDateTime.now(ZoneOffset.UTC).hour
        if (offset > 14) offset -= 24 else if (offset < -12) offset += 24
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)))
    }

    private fun day(n: Long) = LocalDate.now().plusDays(n)
    /**
     * Month-day-year with dashes, the form the one-time order endpoint is sent below.
     */
    private fun mdy(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("MM-dd-yyyy"))
    private fun <T : View> view(id: Int): T = cart.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun click(id: Int) = view<View>(id).performClick()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun <A : Activity> start(intent: Intent, type: Class<A>): A =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()
    /**
     * Looked up on every read rather than cached, so it always reflects the adapter currently on
     * the grid.
     */
    private val months get() = view<RecyclerView>(R.id.myPlansDatesRecyclar).adapter as MonthsDaysAdapter
    /**
     * Cells without a date are skipped. The first seven characters of the first real cell's ISO
     * date give the year and month shown.
     */
    private fun shownMonth() = YearMonth.parse(months.dataList.first { it.calanderFullDate != null }.calanderFullDate!!.substring(0, 7))

    /** Confirms the latest bottom sheet with its main button. */
    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.changeTxtBtnDialog).performClick()
    }

    /** Rows of a list as laid out. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Only children currently attached, so rows scrolled off screen are not included.
     */
    private fun rows(id: Int) = rows(view<RecyclerView>(id))
    /**
     * Null when the row has no view with that id.
     */
    private fun View.label(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /**
     * Signs [phone] in with a daily plan of [products] from tomorrow (ordered the way checkout orders it,
     * then [setUp] more through the stand-in's endpoints), opens home and taps the My Plan tab.
     */
    private fun openMyPlan(phone: String, vararg products: String, setUp: () -> Unit = {}) {
        token = TestBackend.signIn(phone)
        // Plans start tomorrow, so today never has a plan delivery in these tests.
        if (products.isNotEmpty()) TestBackend.subscribe(token, *products, start = day(1))
        setUp()
        home = Robolectric.buildActivity(HomeActivity::class.java).also { opened.add(it) }.setup().get()
        // 2.1 seconds of looper time let startup's delayed work run before the wait below.
        idle(2100)
        // the home reply moves a subscriber to the home tab: wait for it before choosing My Plan
        assertTrue(TestBackend.waitUntil { (home.findViewById<RecyclerView>(R.id.homeBannerRecyclar).adapter?.itemCount ?: 0) > 0 })
        // single() fails unless exactly one CartFragment is attached to home.
        cart = home.supportFragmentManager.fragments.filterIsInstance<CartFragment>().single()
        home.findViewById<RecyclerView>(R.id.bottomNavigationPager).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(300)
        assertEquals(2, home.findViewById<ViewPager>(R.id.view_pager).currentItem)
        // The tab is ready when the calendar loader is hidden, the date header no longer reads
        // "Date", and the plan list has its MyActivePlansAdapter.
        assertTrue(TestBackend.waitUntil {
            view<View>(R.id.calanderLoaderView).visibility != View.VISIBLE && text(R.id.selectedDateDetailTxt) != "Date" &&
                view<RecyclerView>(R.id.myPlanRecyclar).adapter is MyActivePlansAdapter
        })
    }

    /** Taps a month button and waits for that month's statuses (and for the button to take taps again). */
    private fun step(button: Int) {
        click(button)
        assertTrue(TestBackend.waitUntil { view<View>(R.id.calanderLoaderView).visibility != View.VISIBLE })
        idle(1000)
    }

    /** Moves the calendar to [date]'s month, taps its day and waits for the day's detail. */
    private fun tapDate(date: LocalDate) {
        // Steps forward only, so [date] must lie in the month shown or a later one.
        while (shownMonth() < YearMonth.from(date)) step(R.id.nextMonthBtn)
        val position = months.dataList.indexOfFirst { it.calanderFullDate == date.toString() }
        val grid = view<RecyclerView>(R.id.myPlansDatesRecyclar)
        // Scrolls the cell into view so its view holder exists before the click.
        grid.scrollToPosition(position)
        idle(10)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The header shows the date with the default locale's full month name, two-digit day and
        // year.
        val shown = date.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.getDefault()))
        assertTrue(TestBackend.waitUntil { text(R.id.selectedDateDetailTxt) == shown && view<View>(R.id.dataeDetailLoaderView).visibility != View.VISIBLE })
        idle(100)
    }

    private fun dayRows(date: LocalDate) =
        TestBackend.call("api/order/date/details", mapOf("date" to date.toString()), token)["response_obj"].asJsonObject["products"].asJsonArray

    /** Orders one base unit of [productId] for [date] as a one-time order, as the one-time screen does. */
    private fun orderOneTime(productId: String, date: LocalDate) =
        TestBackend.call("api/order/adhoc", mapOf("cart" to listOf(mapOf("product_id" to productId, "qty" to "1", "start_date" to mdy(date)))), token)

    /** The one-time products screen for [date], as the calendar's button opens it, with category row [category] tapped. */
    private fun oneTimeCategory(date: LocalDate, category: Int): Pair<AdHocProductsActivity, RecyclerView> {
        val adHoc = start(Intent(home, AdHocProductsActivity::class.java).putExtra(CommonValues.SELECTED_AD_HOC_DATE, date.toString()), AdHocProductsActivity::class.java)
        val list = adHoc.findViewById<RecyclerView>(R.id.adHocProductsRecyclar)
        // Waits for the four category rows, then taps row [category]: the tests use 0 for Milk, 1
        // for Curd & Paneer, 2 for Bakery and 3 for Eggs.
        assertTrue(TestBackend.waitUntil { rows(list).size == 4 })
        rows(list)[category].performClick()
        return adHoc to list
    }

    /** The types of the events posted on the app's bus while [block] runs. */
    private fun told(block: () -> Unit): List<Int> {
        val types = ArrayList<Int>()
        // A throwaway subscriber records each CustomEvent type. The finally block unregisters it,
        // so it never outlives the block, even when an assertion inside fails.
        val ear = object { @Subscribe fun on(e: CustomEvent<Any>) { types += e.type } }
        EventBus.getDefault().register(ear)
        try { block() } finally { EventBus.getDefault().unregister(ear) }
        return types
    }

    @Test
    fun monthCalendarMovesBetweenMonths() {
        openMyPlan("9876503101", "p_cow_milk")
        val now = YearMonth.now()
        assertEquals(now, shownMonth())
        // Tomorrow is checked only when it falls in the current month. Today has no status because
        // the plan starts tomorrow.
        if (YearMonth.from(day(1)) == now) assertEquals("DELIVERY", months.dataList.first { it.calanderFullDate == day(1).toString() }.planStatus)
        assertEquals(null, months.dataList.first { it.calanderFullDate == day(0).toString() }.planStatus)
        step(R.id.nextMonthBtn)
        assertEquals(now.plusMonths(1), shownMonth())
        // Under the daily plan, every day of next month is a delivery day.
        assertEquals(now.plusMonths(1).lengthOfMonth(), months.dataList.count { it.planStatus == "DELIVERY" })
        step(R.id.prevtMonthBtn)
        // Two steps back from next month reach last month, before the plan began, so no cell there
        // has a status.
        step(R.id.prevtMonthBtn)
        assertEquals(now.minusMonths(1), shownMonth())
        assertTrue(months.dataList.none { it.planStatus != null })
        assertEquals(now.minusMonths(1).month.getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault()), text(R.id.currentSlectedMonthTxt))
    }

    /** Leaving home right after it opens: the calendar's pending date-detail runnable is dropped with its view. */
    @Test
    fun leavingHomeAtOnce() {
        TestBackend.signIn("9876503102")
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.pause().stop().destroy()
        // Half a second of looper time lets any delayed work fire after destruction.
        idle(500)
        assertTrue(controller.get().isDestroyed)
    }

    @Test
    fun dateDetailShowsTodayThenTheTappedDaysProducts() {
        openMyPlan("9876503201", "p_cow_milk", "p_curd")
        // Today is selected on opening. With the plan starting tomorrow, it shows the no-plan
        // text.
        assertEquals(day(0).format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.getDefault())), text(R.id.selectedDateDetailTxt))
        assertEquals(View.VISIBLE, view<View>(R.id.noActivePlanTxt).visibility)
        tapDate(day(2))
        val rows = rows(R.id.dateProductRecyclar)
        assertEquals(listOf("Cow Milk", "Curd"), rows.map { it.label(R.id.dateProductNameTxt) })
        assertEquals(listOf("1L", "400g"), rows.map { it.label(R.id.dateQuantityTxt) })
        assertEquals("DAILY", rows[0].label(R.id.datePatternTxt))
        assertEquals("Skip this day", rows[0].label(R.id.skipDayTxt))
    }

    @Test
    fun skipOneProductOnOneDay() {
        openMyPlan("9876503301", "p_cow_milk")
        tapDate(day(2))
        // The skip needs confirmation. Afterwards the row offers Resume with the paused marker,
        // and the backend marks the day's row SKIPPED.
        rows(R.id.dateProductRecyclar)[0].findViewById<View>(R.id.skipDayTxt).performClick()
        confirm()
        assertTrue(TestBackend.waitUntil { rows(R.id.dateProductRecyclar).firstOrNull()?.label(R.id.skipDayTxt) == "Resume" })
        assertEquals(View.VISIBLE, rows(R.id.dateProductRecyclar)[0].findViewById<View>(R.id.statusPausedText).visibility)
        assertEquals("SKIPPED", dayRows(day(2))[0].asJsonObject["status"].asString)
    }

    @Test
    fun resumeASkippedProduct() {
        openMyPlan("9876503401", "p_cow_milk") {
            // The skip is made on the backend before home opens, so the calendar loads the day
            // already skipped.
            TestBackend.call("api/skip/delivery/add", mapOf("date" to day(2).toString(), "product_id" to "p_cow_milk"), token)
        }
        tapDate(day(2))
        val link = rows(R.id.dateProductRecyclar)[0].findViewById<TextView>(R.id.skipDayTxt)
        assertEquals("Resume", link.text.toString())
        link.performClick()
        confirm()
        assertTrue(TestBackend.waitUntil { rows(R.id.dateProductRecyclar).firstOrNull()?.label(R.id.skipDayTxt) == "Skip this day" })
        assertEquals("PENDING", dayRows(day(2))[0].asJsonObject["status"].asString)
    }

    /** Picks [date] in the date picker that tapping [field] opens. */
    private fun pick(field: Int, date: LocalDate) {
        click(field)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, hence monthValue - 1. The positive button writes the
        // date into the field.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)
    }

    @Test
    fun pauseDeliveriesForOneDay() {
        openMyPlan("9876503501", "p_cow_milk")
        click(R.id.pauseDeliveryBtn)
        assertEquals(View.VISIBLE, view<View>(R.id.pauseDeliveryViewHolder).visibility)
        // A single-day pause is sent with equal start and end dates. The button text then flips,
        // and isDeliveryPaused is set.
        pick(R.id.pickedDatetxt, day(3))
        assertEquals(View.VISIBLE, view<View>(R.id.confirmBtnHolder).visibility)
        click(R.id.confirmpauseDeliveryBtn)
        confirm()
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Pause Delivery requested Successfully" })
        assertEquals("Resume delivery", text(R.id.pauseDeliveryBtn))
        assertTrue(Prefs.getBoolean(CommonValues.isDeliveryPaused, false))
        val vacation = backend.vacations("9876503501")[0].asJsonObject
        assertEquals(listOf(day(3).toString(), day(3).toString()), listOf(vacation["start_date"].asString, vacation["end_date"].asString))
    }

    @Test
    fun aFailedPauseHidesItsLoader() {
        openMyPlan("9876503503", "p_cow_milk")
        click(R.id.pauseDeliveryBtn)
        pick(R.id.pickedDatetxt, day(3))
        // The next call to the vacation endpoint fails, so the loader must hide and the confirm
        // button must show again.
        backend.failNext("POST api/vacations/add")
        click(R.id.confirmpauseDeliveryBtn)
        confirm()
        assertTrue(TestBackend.waitUntil { view<View>(R.id.loaderViewPauseDelivery).visibility == View.GONE })
        assertEquals(View.VISIBLE, view<View>(R.id.confirmpauseDeliveryBtn).visibility)
    }

    @Test
    fun pauseRangeChecksAndTheTooLateCheck() {
        openMyPlan("9876503502", "p_cow_milk")
        click(R.id.pauseDeliveryBtn)
        // Counts the sheets shown so far. Tapping the end date first opens nothing, the two picks
        // add two pickers, and an end before the start shows the inline error without a new sheet.
        val dialogs = ShadowDialog.getShownDialogs().size
        click(R.id.pickedEndDatetxt) // no start date yet: no picker
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        pick(R.id.pickedStartDatetxt, day(4))
        pick(R.id.pickedEndDatetxt, day(3))
        click(R.id.confirmpauseDeliveryBtn)
        assertEquals(View.VISIBLE, view<View>(R.id.dateErrorTxt).visibility)
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size)
        // With the local hour at 22, the same confirm shows the cut-off sheet. After three seconds
        // of looper time the backend still holds no vacation.
        localHour(22)
        click(R.id.confirmpauseDeliveryBtn)
        assertEquals("Vacation for tomorrow must be set before the cut-off time.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.toString())
        idle(3000)
        assertEquals(0, backend.vacations("9876503502").size())
    }

    @Test
    fun resumeDeliveriesFromAPausedDay() {
        openMyPlan("9876503601", "p_cow_milk") {
            // A two-day pause is placed on the backend before home loads, so that day opens with
            // the paused status.
            TestBackend.call("api/vacations/add", mapOf("start_date" to day(2).toString(), "end_date" to day(3).toString()), token)
        }
        tapDate(day(2))
        assertEquals(View.VISIBLE, view<View>(R.id.deliveryPausedStatusViewHolder).visibility)
        click(R.id.resumeDelivertTxtDatedetail)
        confirm()
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Resume Delivery requested Successfully" })
        assertFalse(Prefs.getBoolean(CommonValues.isDeliveryPaused, true))
        // Resuming from the day view clears the local flag and removes the backend's vacation.
        assertEquals(0, backend.vacations("9876503601").size())
    }

    @Test
    fun aFailedResumeHidesItsLoader() {
        openMyPlan("9876503603", "p_cow_milk") {
            TestBackend.call("api/vacations/add", mapOf("start_date" to day(2).toString(), "end_date" to day(3).toString()), token)
        }
        tapDate(day(2))
        backend.failNext("POST api/vacations/disable")
        click(R.id.resumeDelivertTxtDatedetail)
        confirm()
        assertTrue(TestBackend.waitUntil { view<View>(R.id.loaderViewPauseDelivery).visibility == View.GONE })
        assertEquals(View.VISIBLE, view<View>(R.id.confirmpauseDeliveryBtn).visibility)
    }

    /** A pause made in the app and already over: the phone still shows "Resume delivery", which resets it. */
    @Test
    fun resumeDeliveriesFromThePauseButton() {
        // The pause is set on the backend and the local flag is set. The backend's clock then
        // moves five days past the pause, so the server has no active pause while the phone still
        // has the flag.
        openMyPlan("9876503602", "p_cow_milk") {
            TestBackend.call("api/vacations/add", mapOf("start_date" to day(2).toString(), "end_date" to day(3).toString()), token)
            Prefs.putBoolean(CommonValues.isDeliveryPaused, true) // as the app's own pause leaves it
            backend.advanceDays(5)
        }
        try {
            assertEquals("Resume delivery", text(R.id.pauseDeliveryBtn))
            click(R.id.pauseDeliveryBtn)
            confirm()
            assertTrue(TestBackend.waitUntil { text(R.id.pauseDeliveryBtn) == "Pause delivery" })
            assertFalse(Prefs.getBoolean(CommonValues.isDeliveryPaused, true))
        } finally {
            backend.advanceDays(-5)
        }
    }

    @Test
    fun pastDaysShowWhatWasDeliveredAndSkipped() {
        // Records whether the clock actually moved, so finally undoes only a move that happened,
        // even if subscribing or setUp fails first.
        var advanced = false
        try {
            openMyPlan("9876503202", "p_cow_milk", "p_curd") {
                TestBackend.call("api/skip/delivery/add", mapOf("date" to day(1).toString(), "product_id" to "p_curd"), token)
                backend.advanceDays(2) // the stand-in's days up to tomorrow are over and settled
                advanced = true
            }
            tapDate(day(1))
            // Tomorrow, now in the past on the backend, is marked DELIVERED. The skipped curd
            // reads Skipped, and past rows have no skip link.
            assertEquals("DELIVERED", months.dataList.first { it.calanderFullDate == day(1).toString() }.planStatus)
            val rows = rows(R.id.dateProductRecyclar)
            assertEquals(listOf("Delivered", "Skipped"), rows.map { it.label(R.id.dateStatusTxt) })
            assertTrue(rows.all { it.findViewById<View>(R.id.skipDayTxt).visibility == View.GONE })
        } finally {
            if (advanced) backend.advanceDays(-2)
        }
    }

    @Test
    fun activePlansWithTheMonthlyTotal() {
        openMyPlan("9876503701", "p_cow_milk", "p_eggs")
        click(R.id.myPlanTab)
        idle(100)
        val plans = backend.plans("9876503701").map { it.asJsonObject }
        val rows = rows(R.id.myPlanRecyclar)
        assertEquals(listOf("Cow Milk", "Farm Eggs"), rows.map { it.label(R.id.productNameMyPlan) })
        assertEquals(listOf("₹30/1L", "₹60/6p"), rows.map { it.label(R.id.productPriceMyPlan) })
        assertEquals(listOf("DAILY", "DAILY"), rows.map { it.label(R.id.productPatternMyPlan) })
        assertEquals(listOf("1 L", "6 p"), rows.map { it.label(R.id.productQuantityMyPlan) })
        assertEquals("₹" + plans[0]["monthly_price"].asString + "/ month", rows[0].label(R.id.productMonthlyCostMyPlan))
        // The total is the rupee sign followed by the Double sum of the plans' monthly prices. For
        // example, monthly prices of 900 and 1800 would have to read ₹2700.0.
        assertEquals("₹" + plans.sumOf { it["monthly_price"].asDouble }, text(R.id.approxMonthlyTotal))
        // Having plans sets isOrderCreated and keeps the cancel button enabled.
        assertTrue(Prefs.getBoolean(CommonValues.isOrderCreated, false))
        assertTrue(view<View>(R.id.cancelBtnProfie).isEnabled)
    }

    @Test
    fun removeAProductFromThePlan() {
        openMyPlan("9876503801", "p_cow_milk", "p_bread")
        click(R.id.myPlanTab)
        idle(100)
        rows(R.id.myPlanRecyclar)[0].findViewById<View>(R.id.removeProductMyPlan).performClick()
        confirm()
        assertTrue(TestBackend.waitUntil { rows(R.id.myPlanRecyclar).map { it.label(R.id.productNameMyPlan) } == listOf("Brown Bread") })
        assertEquals(listOf("p_bread"), backend.plans("9876503801").map { it.asJsonObject["id"].asString })
        // The last remaining product's remove button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, rows(R.id.myPlanRecyclar)[0].findViewById<View>(R.id.removeProductMyPlan).visibility)
    }

    @Test
    fun cancelTheWholePlan() {
        openMyPlan("9876503901", "p_cow_milk")
        // Cancelling the whole plan shows the no-plan text, clears isOrderCreated, disables cancel
        // and pause, and empties the backend's plans.
        click(R.id.cancelBtnProfie)
        confirm()
        assertTrue(TestBackend.waitUntil { view<View>(R.id.noPlanTxt).visibility == View.VISIBLE })
        assertFalse(Prefs.getBoolean(CommonValues.isOrderCreated, true))
        assertFalse(view<View>(R.id.cancelBtnProfie).isEnabled)
        assertFalse(view<View>(R.id.pauseDeliveryBtn).isEnabled)
        assertEquals(0, backend.plans("9876503901").size())
        // The new subscription shows only after the tab is chosen again, which reloads the list
        // and re-enables pause.
        TestBackend.subscribe(token, "p_cow_milk", start = day(1)) // a new plan: choosing the tab again lists it
        home.findViewById<RecyclerView>(R.id.bottomNavigationPager).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(TestBackend.waitUntil { view<View>(R.id.myPlansListHolderView).visibility == View.VISIBLE })
        assertTrue(view<View>(R.id.pauseDeliveryBtn).isEnabled)
    }

    @Test
    fun cancelFromTheProfileScreen() {
        openMyPlan("9876503902", "p_cow_milk")
        // Cancels from ProfileActivity while home is still open underneath.
        val profile = start(Intent(home, ProfileActivity::class.java), ProfileActivity::class.java)
        profile.findViewById<View>(R.id.cancelBtnProfie).performClick()
        confirm()
        assertTrue(TestBackend.waitUntil { !profile.findViewById<View>(R.id.cancelBtnProfie).isEnabled })
        assertFalse(Prefs.getBoolean(CommonValues.isOrderCreated, true))
        assertEquals(0, backend.plans("9876503902").size())
    }

    @Test
    fun orderAOneTimeProductForADate() {
        openMyPlan("9876504001", "p_cow_milk")
        tapDate(day(1))
        assertEquals(View.VISIBLE, view<View>(R.id.adHocBtn).visibility) // tomorrow can still be ordered
        tapDate(day(2))
        click(R.id.adHocBtn)
        // The button hands the tapped date to the one-time screen in ISO form.
        val toAdHoc = shadowOf(home).nextStartedActivity
        assertEquals(day(2).toString(), toAdHoc.getStringExtra(CommonValues.SELECTED_AD_HOC_DATE))
        val adHoc = start(toAdHoc, AdHocProductsActivity::class.java)
        val list = adHoc.findViewById<RecyclerView>(R.id.adHocProductsRecyclar)
        assertTrue(TestBackend.waitUntil { list.adapter?.itemCount == 4 && rows(list).size == 4 })
        rows(list)[2].performClick() // Bakery
        assertTrue(TestBackend.waitUntil { rows(list).map { it.label(R.id.productName) } == listOf("Brown Bread", "Milk Buns") })
        rows(list)[0].performClick()
        val toDetail = shadowOf(adHoc).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, toDetail.component!!.className)
        val detail = start(toDetail, ProductDetailActivity::class.java)
        // One tap on plus raises the quantity to 2. The backend then stores a ONE_TIME row for the
        // day, and the day view offers Remove rather than skip.
        detail.findViewById<View>(R.id.plusSelectedQuantityDetail).performClick()
        detail.findViewById<View>(R.id.addToplanTxtBtn).performClick()
        assertTrue(TestBackend.waitUntil { detail.isFinishing })
        assertEquals("Product added successfully", ShadowToast.getTextOfLatestToast())
        val bread = dayRows(day(2)).map { it.asJsonObject }.single { it["product_id"].asString == "p_bread" }
        assertEquals(listOf("2", "ONE_TIME"), listOf(bread["qty"].asString, bread["delivery_type"].asString))
        assertTrue(TestBackend.waitUntil { rows(R.id.dateProductRecyclar).any { it.label(R.id.dateProductNameTxt) == "Brown Bread" && it.label(R.id.skipDayTxt) == "Remove" } })
    }

    @Test
    fun oneTimeItemUpdatedInBaseUnits() {
        openMyPlan("9876504004", "p_cow_milk") {
            // An existing one-time curd order makes the detail screen an update.
            orderOneTime("p_curd", day(2))
        }
        val (adHoc, list) = oneTimeCategory(day(2), 1) // Curd & Paneer
        assertTrue(TestBackend.waitUntil { rows(list).isNotEmpty() && rows(list)[0].label(R.id.productName) == "Curd" })
        rows(list)[0].performClick()
        val detail = start(shadowOf(adHoc).nextStartedActivity, ProductDetailActivity::class.java)
        assertEquals("Update now", detail.findViewById<TextView>(R.id.addToplanTxtBtn).text.toString())
        // The quantity field shows 400, matching the 400g label, while one unit is stored. One
        // plus tap stores 2.
        assertEquals("400", detail.findViewById<TextView>(R.id.productSelectedQuantityDetail).text.toString())
        detail.findViewById<View>(R.id.plusSelectedQuantityDetail).performClick()
        detail.findViewById<View>(R.id.addToplanTxtBtn).performClick()
        assertTrue(TestBackend.waitUntil { detail.isFinishing })
        assertEquals("2", dayRows(day(2)).map { it.asJsonObject }.single { it["product_id"].asString == "p_curd" }["qty"].asString)
    }

    @Test
    fun oneTimeOrderOnLowBalanceLeadsToTopUp() {
        openMyPlan("9876504002", "p_cow_milk") {
            // Switches payment to wallet before home opens, so the one-time order needs balance.
            TestBackend.call("api/update/payment/mode", mapOf("payment_mode" to "WALLET"), token)
        }
        val (adHoc, list) = oneTimeCategory(day(2), 0) // Milk
        assertTrue(TestBackend.waitUntil { rows(list).isNotEmpty() && rows(list)[0].label(R.id.productName) == "Cow Milk" })
        rows(list)[0].performClick()
        val detail = start(shadowOf(adHoc).nextStartedActivity, ProductDetailActivity::class.java)
        // Events are recorded only while ordering. The refusal opens a sheet asking for a rupee
        // top-up.
        val events = told {
            detail.findViewById<View>(R.id.addToplanTxtBtn).performClick()
            assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.changeTxtBtnDialog) != null && ShadowDialog.getLatestDialog().isShowing })
        }
        assertFalse(EVENTS.NOTIFY_SCREEN in events) // no screen is told of an order the server refused
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.startsWith("Please add ₹"))
        confirm()
        // Confirming starts the payment chooser flagged IS_ADHOC, and the backend has no one-time
        // milk row for that day.
        val topUp = shadowOf(detail).nextStartedActivity
        assertEquals("calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity", topUp.component!!.className)
        assertTrue(topUp.getBooleanExtra(CommonValues.IS_ADHOC, false))
        assertEquals(0, dayRows(day(2)).count { it.asJsonObject["product_id"].asString == "p_cow_milk" && it.asJsonObject["is_adhoc"].asBoolean })
    }

    @Test
    fun oneTimeOrderOnAPausedDayIsRefused() {
        openMyPlan("9876504003", "p_cow_milk") {
            // The one-time order is placed before the pause, so the screen has an item to submit
            // when the order button is tapped.
            orderOneTime("p_bread", day(2))
            TestBackend.call("api/vacations/add", mapOf("start_date" to day(2).toString(), "end_date" to day(2).toString()), token)
        }
        val (adHoc, list) = oneTimeCategory(day(2), 2) // Bakery
        assertTrue(TestBackend.waitUntil { rows(list).any { it.label(R.id.productName) == "Brown Bread" } })
        adHoc.findViewById<View>(R.id.orderBtn).performClick()
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The refusal names the paused day in ISO form.
        assertEquals("Deliveries are paused on " + day(2), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTxtDialog).text.toString())
    }

    /** The one-time screen for [date] as the calendar's button opens it, once its four categories are listed. */
    private fun oneTimeScreen(date: LocalDate): Pair<AdHocProductsActivity, RecyclerView> {
        val adHoc = start(Intent(home, AdHocProductsActivity::class.java).putExtra(CommonValues.SELECTED_AD_HOC_DATE, date.toString()), AdHocProductsActivity::class.java)
        val grid = adHoc.findViewById<RecyclerView>(R.id.adHocProductsRecyclar)
        // The identity check tells the category grid apart from a product list shown in the same
        // RecyclerView.
        assertTrue(TestBackend.waitUntil { grid.adapter === adHoc.categoryAdapter && grid.adapter!!.itemCount == 4 && rows(grid).isNotEmpty() })
        return adHoc to grid
    }

    @Test
    fun oneTimeScreenOpenedAgainAfterAnOrderShowsItsCategories() {
        openMyPlan("9876504005", "p_cow_milk") {
            orderOneTime("p_bread", day(2))
        }
        opened.first().pause().stop() // home under the one-time screens, as on a device
        val (adHoc, list) = oneTimeCategory(day(2), 2) // Bakery
        assertTrue(TestBackend.waitUntil { rows(list).any { it.label(R.id.productName) == "Brown Bread" } })
        adHoc.findViewById<View>(R.id.orderBtn).performClick()
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Product added successfully" })
        // A second one-time screen, opened after the order went through, still lists all four
        // category rows after 1.1 seconds of looper time.
        val (_, grid) = oneTimeScreen(day(2))
        idle(1100)
        assertEquals(4, rows(grid).size)
    }

    @Test
    fun scrollingTheCategoriesLoadsNoProducts() {
        openMyPlan("9876504006", "p_cow_milk")
        RuntimeEnvironment.setQualifiers("+h240dp") // a short screen, where the four categories scroll
        val (adHoc, grid) = oneTimeScreen(day(2))
        grid.scrollBy(0, 1000) // to its end
        // Confirms the list really scrolled, so the check below covers scrolling.
        assertTrue(grid.computeVerticalScrollOffset() > 0)
        idle(1100)
        // After scrolling, the grid still shows the categories and no product list was loaded.
        assertTrue(grid.adapter === adHoc.categoryAdapter)
    }

    @Test
    fun aCategoryWithNothingServedShowsAnEmptyList() {
        openMyPlan("9876504007", "p_cow_milk")
        // Reads the eggs entry from the seed file before removing it, so finally can put the same
        // product back for later tests.
        val eggs = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/seed.json").readText()).asJsonObject["products"].asJsonArray
            .map { it.asJsonObject }.single { it["id"].asString == "p_eggs" }
        backend.removeProduct("p_eggs")
        try {
            val (adHoc, list) = oneTimeCategory(day(2), 3) // Eggs
            assertTrue(TestBackend.waitUntil { list.adapter === adHoc.productAdapter && adHoc.productAdapter.itemCount == 0 && rows(list).isEmpty() })
        } finally {
            backend.putProduct(eggs)
        }
    }

    @Test
    fun removeAOneTimeItem() {
        openMyPlan("9876504101", "p_cow_milk") {
            orderOneTime("p_bread", day(2))
        }
        tapDate(day(2))
        val row = rows(R.id.dateProductRecyclar).single { it.label(R.id.dateProductNameTxt) == "Brown Bread" }
        assertEquals("Remove", row.label(R.id.skipDayTxt))
        row.findViewById<View>(R.id.skipDayTxt).performClick()
        confirm()
        assertTrue(TestBackend.waitUntil { rows(R.id.dateProductRecyclar).map { it.label(R.id.dateProductNameTxt) } == listOf("Cow Milk") })
        // Removing from the day view leaves only the plan's milk, on screen and on the backend.
        assertEquals(listOf("p_cow_milk"), dayRows(day(2)).map { it.asJsonObject["product_id"].asString })
        // from the one-time product screen: the ordered item offers "Remove item", which removes it and closes
        orderOneTime("p_buns", day(2))
        val (adHoc, list) = oneTimeCategory(day(2), 2) // Bakery
        assertTrue(TestBackend.waitUntil { rows(list).any { it.label(R.id.productName) == "Milk Buns" } })
        rows(list).first { it.label(R.id.productName) == "Milk Buns" }.performClick()
        val detail = start(shadowOf(adHoc).nextStartedActivity, ProductDetailActivity::class.java)
        val remove = detail.findViewById<TextView>(R.id.removeplanTxtBtn)
        assertEquals(View.VISIBLE to detail.getString(R.string.removeItem), remove.visibility to remove.text.toString())
        backend.advanceDays(2) // the day has come too close: the refusal is shown, and no screen told of a removal
        // The clock is restored in finally before the checks that the detail stayed open and sent
        // no NOTIFY_SCREEN.
        val refused = try {
            told { remove.performClick(); assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "The delivery for this date is too close to change" }) }
        } finally { backend.advanceDays(-2) }
        assertFalse(detail.isFinishing || EVENTS.NOTIFY_SCREEN in refused)
        // With the clock back, the same tap removes the item and closes the screen.
        remove.performClick()
        assertTrue(TestBackend.waitUntil { detail.isFinishing })
        assertEquals(listOf("p_cow_milk"), dayRows(day(2)).map { it.asJsonObject["product_id"].asString })
    }

    @Test
    fun jumpToWalletAndPastBills() {
        openMyPlan("9876504201", "p_cow_milk")
        click(R.id.walletBalanceBtn)
        assertEquals(WalletActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The past-bills button moves the pager to page 3 and opens AccountFragment's bills panel.
        // A second jump keeps the panel open rather than toggling it shut.
        click(R.id.pastBillsBtn)
        idle(100)
        assertEquals(3, home.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val account = home.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single()
        assertEquals(View.VISIBLE, account.requireView().findViewById<View>(R.id.pastBillsViewHolder).visibility)
        click(R.id.pastBillsBtn) // a second jump, the panel still open from the first
        idle(100)
        assertEquals(View.VISIBLE, account.requireView().findViewById<View>(R.id.pastBillsViewHolder).visibility)
    }

    @Test
    fun skipErrorReplies() {
        openMyPlan("9876503302", "p_cow_milk")
        // The first case needs a day the UI still shows as skippable while the backend has already
        // skipped it.
        tapDate(day(3))
        // already skipped elsewhere: the stand-in's refusal is shown as a toast
        TestBackend.call("api/skip/delivery/add", mapOf("date" to day(3).toString(), "product_id" to "p_cow_milk"), token)
        rows(R.id.dateProductRecyclar)[0].findViewById<View>(R.id.skipDayTxt).performClick()
        confirm()
        assertTrue(TestBackend.waitUntil { ShadowToast.getTextOfLatestToast() == "Already skipped" })
        // the day has come too close to change: the error sheet
        tapDate(day(2))
        backend.advanceDays(2)
        try {
            rows(R.id.dateProductRecyclar)[0].findViewById<View>(R.id.skipDayTxt).performClick()
            confirm()
            assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTxtDialog).text.toString() == "Oops! Plan cannot be updated" })
        } finally {
            backend.advanceDays(-2)
        }
    }
}
