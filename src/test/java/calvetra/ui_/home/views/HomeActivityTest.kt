/*
 * Tests HomeActivity under Robolectric: tab switching through the bottom bar and the pager, the
 * toolbar buttons, launch action codes, and what creation does, namely the device record, delivery
 * slots and network listening. The Home object signs in through TestBackend, builds HomeActivity
 * and remembers each controller. It also gives helpers for the pager, laid-out list rows and
 * started intents. The @After hook calls stopAll so that no home outlives its test.
 */
package calvetra.ui_.home.views

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.settings.views.notification.NotificationScreenActivity
import calvetra.ui_.settings.views.profile.ProfileActivity
import calvetra.ui_.settings.views.wallet.WalletActivity
import com.belnonor.setup.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration
import java.time.LocalDate

/** Starts and stops HomeActivity for the home tests, and gives a user a plan on the stand-in. */
object Home {
    /**
     * Controllers of every home built through launch. Because Home is an object, this list lives
     * for the whole process until stopAll clears it.
     */
    private val started = ArrayList<ActivityController<HomeActivity>>()

    fun start(phone: String, intent: Intent? = null): HomeActivity = launch(phone, intent).get()

    fun launch(phone: String, intent: Intent? = null): ActivityController<HomeActivity> {
        TestBackend.signIn(phone)
        // The controller is recorded before setup runs, so a home whose setup throws is still torn
        // down later.
        return Robolectric.buildActivity(HomeActivity::class.java, intent).also { started += it }.setup()
    }

    /** Stops the homes started, so that they leave the app's event bus. */
    fun stopAll() {
        // runCatching swallows errors from a controller in an unexpected state, so the remaining
        // ones are still stopped.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    /** Places a cash-on-delivery plan of daily cow milk on the stand-in, as the checkout does. */
    fun placePlan(token: String) = TestBackend.subscribe(token, "p_cow_milk", start = LocalDate.now().plusDays(20))

    fun pager(home: HomeActivity): ViewPager = home.findViewById(R.id.view_pager)

    /** The row at [position] once the list has laid it out (the main looper's clock runs, not the wall's). */
    fun item(list: RecyclerView, position: Int): View {
        // Up to 100 tries, each advancing the main looper by 100 ms. The search gives up after 10
        // seconds of looper time and fails the test.
        repeat(100) {
            list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("no row $position")
    }

    fun next(home: android.app.Activity): Intent {
        var i: Intent? = null
        // Waits for any started activity and returns it. The test fails if none comes.
        assertTrue(TestBackend.waitUntil { i = shadowOf(home).nextStartedActivity; i != null })
        return i!!
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @After
    fun stop() = Home.stopAll()

    @Test
    fun bottomBarAndPagerSwitchTabs() {
        val home = Home.start("9000000101")
        val pager = Home.pager(home)
        // Home opens on page index 1.
        assertEquals(1, pager.currentItem)
        val bar = home.findViewById<RecyclerView>(R.id.bottomNavigationPager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the tabs' placeholder rows go
        assertTrue(bar.adapter === home.tabAdapter)
        // Taps the fourth tab's row. The pager follows, and the selected flag moves from entry 1
        // to entry 3.
        Home.item(bar, 3).performClick()
        assertTrue(TestBackend.waitUntil { pager.currentItem == 3 })
        assertTrue(home.tabAdapter.dataList[3].isSelected)
        assertFalse(home.tabAdapter.dataList[1].isSelected)
        // a swipe of the pager: the toolbar shows the profile button, not the back button, off the products tab
        home.showBackButton(true)
        // Setting the pager's item directly is treated like a swipe. Leaving page 1 shows the
        // profile button even though the back button was requested, and returning to page 1 shows
        // the back button again.
        pager.currentItem = 0
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toolbarProfileBtn).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.toolbarBackBtn).visibility)
        pager.currentItem = 1
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toolbarBackBtn).visibility)
    }

    @Test
    fun toolbarOpensProfileAndNotifications() {
        val home = Home.start("9000000102")
        home.findViewById<View>(R.id.toolbarProfileBtn).performClick()
        assertEquals(ProfileActivity::class.java.name, Home.next(home).component!!.className)
        home.findViewById<View>(R.id.toolbarNotificationBtn).performClick()
        assertEquals(NotificationScreenActivity::class.java.name, Home.next(home).component!!.className)
    }

    @Test
    fun actionCodesOpenWalletOrMyPlans() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The WALLET_ADDED code sends the new home straight to the wallet screen. That home is
        // stopped before a second one is built for the other code.
        val wallet = Home.start("9000000103", Intent(app, HomeActivity::class.java).putExtra("ACTION_CODE", "WALLET_ADDED"))
        assertEquals(WalletActivity::class.java.name, Home.next(wallet).component!!.className)
        Home.stopAll()
        // ORDER_UPDATE moves the pager to page 2, shows the plan view and selects tab entry 2.
        val home = Home.start("9000000103", Intent(app, HomeActivity::class.java).putExtra("ACTION_CODE", "ORDER_UPDATE"))
        assertTrue(TestBackend.waitUntil { Home.pager(home).currentItem == 2 })
        assertTrue(TestBackend.waitUntil { home.findViewById<View>(R.id.myPlanViewHolder)?.visibility == View.VISIBLE })
        assertTrue(home.tabAdapter.dataList[2].isSelected)
    }

    @Test
    fun creationCapturesDeviceLoadsSlotsAndListensToTheNetwork() {
        val home = Home.start("9000000104")
        // Creation stores the slots reply in Prefs and sends a device record with the OS name and
        // app version to the backend.
        assertTrue(TestBackend.waitUntil { Prefs.getString(CommonValues.AVAILABLE_SLOTS, "").contains("unformatted") })
        assertEquals("Android", TestBackend.backend.device("9000000104")["device_os"].asString)
        assertEquals("1.0.7.5", TestBackend.backend.device("9000000104")["app_version"].asString)
        assertTrue(Prefs.getBoolean(CommonValues.IS_LOGEDIN, false))
        val cm = home.getSystemService(ConnectivityManager::class.java)
        // single() fails unless exactly one network callback is registered.
        val callback = shadowOf(cm).networkCallbacks.single()
        // Losing the network shows the no-internet dialog. When the network is back, the dialog is
        // dismissed and dropped, and the pager returns to page 1 from page 3.
        callback.onLost(ShadowNetwork.newInstance(1))
        assertTrue(TestBackend.waitUntil { home.getIntenetDialog()?.isShowing == true })
        val dialog = home.getIntenetDialog()!!
        Home.pager(home).currentItem = 3
        callback.onAvailable(ShadowNetwork.newInstance(1))
        assertTrue(TestBackend.waitUntil { !dialog.isShowing && home.getIntenetDialog() == null })
        assertEquals(1, Home.pager(home).currentItem)
    }
}
