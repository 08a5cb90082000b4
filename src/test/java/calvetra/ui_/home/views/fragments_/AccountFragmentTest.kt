/*
 * Exercises the account tab of HomeActivity: offers, past bills with a day's bill and the
 * statement link, teardown while month requests are pending, sign-out, account deletion and the
 * contact option. openAccount signs in through TestBackend, builds home, taps tab 3 and returns
 * the AccountFragment's root view. It keeps home and controller in fields for later checks.
 * assertSignedOut holds the checks that log-out and deletion share.
 */
package calvetra.ui_.home.views.fragments_

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import calvetra.ui_.home.views.HomeActivity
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
import java.time.LocalDate

/** The account tab of the home screen. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    private val backend = TestBackend.backend
    private lateinit var home: HomeActivity
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>

    /** Starts home as the splash does for a signed-in user and taps the fourth bottom tab. */
    private fun openAccount(phone: String): View {
        TestBackend.signIn(phone)
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        val tabs = home.findViewById<RecyclerView>(R.id.bottomNavigationPager)
        // The wait's result is not asserted. The !! on the next line fails the test if the tab row
        // never appears.
        TestBackend.waitUntil { tabs.findViewHolderForAdapterPosition(3) != null }
        tabs.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        return home.supportFragmentManager.fragments.first { it is AccountFragment }.requireView()
    }

    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    @Test
    fun currentOffersListThePromotions() {
        val account = openAccount("9000000901")
        val list = account.findViewById<RecyclerView>(R.id.schemaRecyclar)
        // The offers list fills with two promotions on opening, before its button is tapped.
        assertTrue(TestBackend.waitUntil { list.adapter!!.itemCount == 2 })
        click(account, R.id.currentSchemaBtn)
        TestBackend.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(row.findViewById<TextView>(R.id.schemaDescTxt).text.startsWith("Get Rs 100 cashback"))
        // The promotion date shows as the full month name and a two-digit day.
        assertEquals("January 01", row.findViewById<TextView>(R.id.schemaDateTxt).text.toString())
    }

    /** A plan delivered on the days before today (the stand-in's clock is moved back to place it). */
    @Test
    fun pastBillsShowADaysBillAndTheStatementLink() {
        val today = LocalDate.now()
        // Moves the backend's clock back five days so a plan starting four days ago can be placed.
        // The finally block restores the clock even if subscribing throws.
        backend.advanceDays(-5)
        try {
            TestBackend.subscribe(TestBackend.signIn("9000000902"), "p_cow_milk", start = today.minusDays(4), qty = 2)
        } finally {
            backend.advanceDays(5)
        }
        val account = openAccount("9000000902")
        click(account, R.id.pastbillsBtn)
        // Yesterday is the latest billed day. When it falls in the previous month, as on the 1st,
        // the calendar is stepped back one month after a second of looper time.
        val billed = today.minusDays(1)
        if (billed.monthValue != today.monthValue) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            click(account, R.id.prevtMonthBtn)
        }
        val dates = account.findViewById<RecyclerView>(R.id.myPlansDatesRecyclar)
        val download = account.findViewById<TextView>(R.id.downloadDetailTxt)
        assertTrue(TestBackend.waitUntil { download.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.noBillsTxt).visibility) // today has no bill yet
        // Finds the calendar cell whose full date is yesterday in ISO form.
        val cell = (0 until dates.adapter!!.itemCount).first {
            (dates.adapter as calvetra.app_util.calanderUtils.MonthsDaysAdapter).getPositionData(it)!!.calanderFullDate == billed.toString()
        }
        dates.findViewHolderForAdapterPosition(cell)!!.itemView.performClick()
        val total = account.findViewById<TextView>(R.id.grandTotalTxxt)
        // The bill has loaded once the total ends in 60.0, and it lists exactly one item.
        assertTrue(TestBackend.waitUntil { total.text.endsWith("60.0") })
        assertEquals(1, account.findViewById<RecyclerView>(R.id.billItemsRecyclar).adapter!!.itemCount)
        download.performClick()
        // The statement link opens as an ACTION_VIEW intent whose URL has a statements path.
        val pdf = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pdf.action)
        assertTrue(pdf.dataString!!.contains("/statements/"))
    }

    /** Leaving the screen within a second of opening past bills: the month requests still pending are dropped. */
    @Test
    fun leavingPastBillsAtOnce() {
        val account = openAccount("9000000906")
        click(account, R.id.pastbillsBtn)
        // Destroys home right after past bills opens. The two seconds of looper time let any
        // delayed month work fire after destruction without failing the test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(home.isDestroyed)
    }

    private fun assertSignedOut(token: String) {
        // Sign-out starts the login screen, empties the token pref and finishes home.
        assertEquals(MobileLoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals("", Prefs.getString(CommonValues.ACCESS_TOKEN, ""))
        assertTrue(home.isFinishing)
        // Polls the backend with the old token until it answers 401, so the session has ended on
        // the server too.
        assertTrue(TestBackend.waitUntil { TestBackend.call("api/referral/list", emptyMap<String, Any>(), token)["response_code"].asInt == 401 })
    }

    @Test
    fun logOutEndsTheSessionAndWipesLocalData() {
        val account = openAccount("9000000903")
        val token = Prefs.getString(CommonValues.ACCESS_TOKEN, "")!!
        click(account, R.id.logoutBtn)
        assertSignedOut(token)
    }

    @Test
    fun deleteAccountAfterConfirming() {
        val account = openAccount("9000000904")
        val token = Prefs.getString(CommonValues.ACCESS_TOKEN, "")!!
        click(account, R.id.deleteProfileBtn)
        // Deletion goes ahead only through the confirmation sheet's main button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        assertSignedOut(token)
    }

    @Test
    fun contactUsOpensWhatsapp() {
        val account = openAccount("9000000905")
        // AppUtils starts it from the application it keeps from its first use: one per process on a device
        calvetra.app_util.work_manager.context = home.application
        click(account, R.id.contactUsBtn)
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.moreContactUsHolder).visibility)
        val number = account.findViewById<TextView>(R.id.contactUsNum1)
        number.performClick()
        // The chat intent is started from the application, so it is read from the application's
        // shadow. Its URL carries the tapped number without its plus sign.
        val chat = shadowOf(home.application).nextStartedActivity
        assertTrue(chat.dataString!!.startsWith("https://api.whatsapp.com/send?phone=" + number.text.toString().replace("+", "")))
    }
}
