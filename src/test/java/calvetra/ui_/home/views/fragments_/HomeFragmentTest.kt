/*
 * Checks the home tab of HomeActivity: the wallet figure, the banner carousel, the stored referral
 * code and the shortcut tiles, each read after the dashboard reply arrives. Tests set up server
 * state through TestBackend.call or Home.placePlan before Home.start opens the screen, because the
 * dashboard reads that state when it loads. homeTab finds the HomeFragment view once the pager has
 * created it. homeWithPlan also waits until the dashboard has stored isOrderCreated and the pager
 * shows item 0. The intents each tap starts are read through Home.next.
 */
package calvetra.ui_.home.views.fragments_

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import calvetra.ui_.home.views.Home
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.product.ProductDetailActivity
import calvetra.ui_.settings.views.TermsConditionsActivity
import calvetra.ui_.settings.views.wallet.WalletActivity
import com.belnonor.setup.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The home tab's dashboard, banners and shortcuts. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Runs after every test, including those whose assertions fail.
     */
    @After
    fun stop() = Home.stopAll()

    private fun homeTab(home: HomeActivity): View {
        var tab: View? = null
        // The fragment and its view appear only once the pager has attached it, so the lookup is
        // polled; singleOrNull keeps the wait going while there is no HomeFragment, or more than
        // one.
        assertTrue(TestBackend.waitUntil { tab = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().singleOrNull()?.view; tab != null })
        return tab!!
    }

    /** A signed-in user with a plan: the dashboard has answered and switched to the home tab. */
    private fun homeWithPlan(phone: String): HomeActivity {
        // placePlan gives the signed-in account a plan before home opens, so the dashboard can
        // report one.
        Home.placePlan(TestBackend.signIn(phone))
        val home = Home.start(phone)
        // Both conditions are polled together because the flag is written only when the dashboard
        // reply is handled.
        assertTrue(TestBackend.waitUntil { Prefs.getBoolean(CommonValues.isOrderCreated, false) && Home.pager(home).currentItem == 0 })
        return home
    }

    @Test
    fun dashboardShowsWalletBannersPlanAndReferCode() {
        val token = TestBackend.signIn("9000000201")
        // prebuy creates a payment order for 750, and its razorpay_order_id is passed to the
        // success call; the tab then shows the credited 750.
        val order = TestBackend.call("api/wallet/prebuy", mapOf("amount" to "750", "coupon" to ""), token)["response_obj"].asJsonObject
        TestBackend.call("api/transaction/success", mapOf("razorpay_order_id" to order["razorpay_order_id"].asString,
            "razorpay_payment_id" to "pay_1", "razorpay_signature" to "sig"), token)
        // The code is generated on the server first so the assertion below can compare it with the
        // one the dashboard stores in Prefs.
        val code = TestBackend.call("api/generate/refer/code", mapOf<String, Any>(), token)["response_obj"].asJsonObject["refer_code"].asString
        val home = homeWithPlan("9000000201")
        val tab = homeTab(home)
        assertEquals("\u20b9750", tab.findViewById<TextView>(R.id.addtowalletAmountText).text.toString())
        assertEquals(code, Prefs.getString(CommonValues.MY_REFERRER_CODE, ""))
        // orderAfterDate holds today's date in ISO form, the form LocalDate.toString() gives.
        assertEquals(LocalDate.now().toString(), BaseApplication.orderAfterDate)
        val banners = tab.findViewById<RecyclerView>(R.id.homeBannerRecyclar)
        // An account with a plan gets three banners; the plan-free accounts in later tests get
        // two.
        assertEquals(3, banners.adapter!!.itemCount)
        val status = Home.item(banners, 0).findViewById<TextView>(R.id.bannerMsgTxt).text.toString()
        // The status text is passed as the failure message, so a failure shows what the first
        // banner said.
        assertTrue(status, status.startsWith("Hello Test User!"))
    }

    @Test
    fun expiredSessionLogsOut() {
        val home = Home.start("9000000202")
        // the session ends on the server before the dashboard asks for its data
        TestBackend.call("api/logout", mapOf("device_id" to ""), Prefs.getString(CommonValues.ACCESS_TOKEN, ""))
        // The refused request makes the app start login, finish home and clear the logged-in flag,
        // all checked here.
        assertEquals(MobileLoginActivity::class.java.name, Home.next(home).component!!.className)
        assertTrue(home.isFinishing)
        assertEquals(false, Prefs.getBoolean(CommonValues.IS_LOGEDIN, false))
    }

    @Test
    fun bannersOpenTheirCategoryOrProduct() {
        val home = Home.start("9000000203")
        // Selecting item 0 shows the home tab before its banners are read.
        Home.pager(home).currentItem = 0
        val banners = homeTab(home).findViewById<RecyclerView>(R.id.homeBannerRecyclar)
        assertTrue(TestBackend.waitUntil { banners.adapter!!.itemCount == 2 })
        // The first banner switches the pager to the category tab instead of starting an activity.
        Home.item(banners, 0).performClick()
        assertEquals(1, Home.pager(home).currentItem)
        val products = home.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single().requireView().findViewById<RecyclerView>(R.id.mainProductsRecyclar)
        // The category list must be both visible and filled with the category's three products.
        assertTrue(TestBackend.waitUntil { products.visibility == View.VISIBLE && products.adapter!!.itemCount == 3 })
        Home.pager(home).currentItem = 0
        // Scrolling the carousel lays out banner 1 before it is tapped.
        banners.scrollToPosition(1) // a swipe of the carousel
        Home.item(banners, 1).performClick()
        val product = Home.next(home)
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        // This banner opens the product detail screen for p_paneer.
        assertEquals("p_paneer", product.getStringExtra(CommonValues.PRODUCT_ID))
    }

    @Test
    fun lowBalanceBannerOpensTheWallet() {
        val token = TestBackend.signIn("9000000204")
        Home.placePlan(token)
        // With a plan paid from a wallet that was never topped up, the dashboard adds a third
        // banner whose tap opens the wallet.
        TestBackend.call("api/update/payment/mode", mapOf("payment_mode" to "WALLET"), token)
        val home = Home.start("9000000204")
        val banners = homeTab(home).findViewById<RecyclerView>(R.id.homeBannerRecyclar)
        assertTrue(TestBackend.waitUntil { banners.adapter!!.itemCount == 3 })
        Home.item(banners, 0).performClick()
        assertEquals(WalletActivity::class.java.name, Home.next(home).component!!.className)
    }

    @Test
    fun oneTimeProductsShortcutOpensMyPlan() {
        val home = homeWithPlan("9000000205")
        homeTab(home).findViewById<View>(R.id.adHocHolderHome).performClick()
        // Item 2 of the pager is the plan tab.
        assertEquals(2, Home.pager(home).currentItem)
    }

    @Test
    fun vacationShortcutOpensThePausePanel() {
        val home = homeWithPlan("9000000206")
        homeTab(home).findViewById<View>(R.id.vacationModeViewHolderHome).performClick()
        assertEquals(2, Home.pager(home).currentItem)
        // The pause panel is on that tab and appears only after the switch, so its visibility is
        // polled.
        assertTrue(TestBackend.waitUntil { home.findViewById<View>(R.id.pauseDeliveryViewHolder).visibility == View.VISIBLE })
    }

    @Test
    fun shortcutsWithoutAPlanOnlyTellSo() {
        val home = Home.start("9000000207")
        Home.pager(home).currentItem = 0
        homeTab(home).findViewById<View>(R.id.adHocHolderHome).performClick()
        // Without a plan, each shortcut shows its own toast and neither moves the pager off item
        // 0.
        assertEquals(home.getString(R.string.you_have_no_active_plan), ShadowToast.getTextOfLatestToast())
        homeTab(home).findViewById<View>(R.id.vacationModeViewHolderHome).performClick()
        assertEquals(home.getString(R.string.you_have_no_active), ShadowToast.getTextOfLatestToast())
        assertEquals(0, Home.pager(home).currentItem)
    }

    @Test
    fun walletAndAboutShortcuts() {
        val home = Home.start("9000000208")
        homeTab(home).findViewById<View>(R.id.addWalletHolderHome).performClick()
        assertEquals(WalletActivity::class.java.name, Home.next(home).component!!.className)
        homeTab(home).findViewById<View>(R.id.aboutViewHolderHome).performClick()
        val about = Home.next(home)
        assertEquals(TermsConditionsActivity::class.java.name, about.component!!.className)
        // The SCREEN_TYPE extra asks TermsConditionsActivity for the ABOUT content.
        assertEquals(CommonValues.ABOUT, about.getStringExtra(CommonValues.SCREEN_TYPE))
    }

    @Test
    fun shareTheApp() {
        val home = Home.start("9000000209")
        val banners = homeTab(home).findViewById<RecyclerView>(R.id.homeBannerRecyclar)
        assertTrue(TestBackend.waitUntil { banners.adapter!!.itemCount == 2 }) // the dashboard is up
        homeTab(home).findViewById<View>(R.id.shareAppHomeBtn).performClick()
        val share = Home.next(home)
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the store link prefix is checked, so the test does not depend on what follows id=.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id="))
    }
}
