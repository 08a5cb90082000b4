/*
 * Opens HelpActivity or QueriesActivity from the account tab of HomeActivity and follows where
 * each help option leads. openFromAccount signs in, builds home, switches it to tab 3, taps the
 * given button and builds the started screen from its intent. It keeps home in a field, so tests
 * can read the pager after the help screen acts on it. guide selects an option, presses the
 * detailed navigation button and returns the intent that started, or null when the option changed
 * a tab or showed a toast instead.
 */
package calvetra.ui_.home.views.help

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.views.wallet.WalletActivity
import calvetra.ui_.settings.views.wallet.WalletHistoryActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** How-to guides and a query on WhatsApp, opened from the account tab's buttons. */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {
    /**
     * Set by openFromAccount, which every test calls before reading it.
     */
    private lateinit var home: HomeActivity

    /** Home on the account tab, and the screen its [button] starts. */
    private fun <T : android.app.Activity> openFromAccount(button: Int, screen: Class<T>): T {
        TestBackend.signIn("9000000911")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // changeFragment(3, null) shows the account tab, where the help and queries buttons are.
        home.changeFragment(3, null)
        home.findViewById<View>(button).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(screen.name, started.component!!.className)
        return Robolectric.buildActivity(screen, started).setup().get()
    }

    private fun guide(help: HelpActivity, option: Int): Intent? {
        help.findViewById<View>(option).performClick()
        help.findViewById<View>(R.id.detailedNavigationBtn).performClick()
        return shadowOf(help).nextStartedActivity
    }

    @Test
    fun rechargeGuideLeadsToTheWallet() {
        val help = openFromAccount(R.id.helpBtn, HelpActivity::class.java)
        assertEquals(View.VISIBLE, help.findViewById<View>(R.id.getStartedPage).visibility)
        assertEquals(WalletActivity::class.java.name, guide(help, R.id.rechargeTxtBtn)!!.component!!.className)
    }

    /** Where the other guides lead: a home tab (plus the past bills), or a toast without a plan. */
    @Test
    fun guidesSwitchHomeTabsOrNeedAPlan() {
        val help = openFromAccount(R.id.helpBtn, HelpActivity::class.java)
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(WalletHistoryActivity::class.java.name, guide(help, R.id.paymentHistoryTxtBtn)!!.component!!.className)
        // Back from an option's detail returns to the option list and hides the detail page.
        help.findViewById<View>(R.id.toolbarBackBtn).performClick()
        assertEquals(View.VISIBLE, help.findViewById<View>(R.id.getStartedPage).visibility)
        assertEquals(View.GONE, help.findViewById<View>(R.id.getStartedPageOptionClick).visibility)
        guide(help, R.id.addVacationTxtBtn)
        assertEquals(help.getString(R.string.you_have_no_active), ShadowToast.getTextOfLatestToast())
        // Without a plan the vacation guide only shows a toast and keeps help open.
        assertFalse(help.isFinishing)
        help.findViewById<View>(R.id.toolbarBackBtn).performClick()
        guide(help, R.id.placeOrderTxtBtn)
        // The place-order guide moves home's pager to item 1 and finishes help, checked next.
        assertEquals(1, pager.currentItem)
        assertTrue(help.isFinishing)
        // Marking an order as created lets the bills guide go through; a new help screen is built
        // because the first one has finished.
        Prefs.putBoolean(CommonValues.isOrderCreated, true)
        val bills = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        guide(bills, R.id.viewBillsTxtBtn)
        // Idling the main looper lets the posted tab switch run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, pager.currentItem)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.pastBillsViewHolder).visibility)
    }

    @Test
    fun queryOpensWhatsappWithTheIssue() {
        val queries = openFromAccount(R.id.queriesBtn, QueriesActivity::class.java)
        // Moving the main looper clock forward a second lets work posted at start run before the
        // first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        queries.findViewById<View>(R.id.refundsTxtBtn).performClick()
        val chat = shadowOf(queries).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // Only the start of the chat link and the word refunds in its text are checked.
        assertTrue(chat.dataString!!.startsWith("https://wa.me/910000000000?text="))
        assertTrue(chat.dataString!!.contains("refunds"))
    }
}
