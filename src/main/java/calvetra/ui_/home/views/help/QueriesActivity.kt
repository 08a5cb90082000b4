/*
 * Shows an in-app help screen whose sub-pages are sections of one layout, switched only by
 * changing their visibility. On create it sets up the toolbar and opens the issue picker at once.
 * Each issue button there opens a prefilled chat link through a view intent. A second path lists
 * common tasks, each leading to a detail page with help text and a button. That button either
 * switches a fragment on the static HomeActivity instance and closes this screen, or starts a
 * wallet activity. The viewId field records which page is showing.
 */
package calvetra.ui_.home.views.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.views.wallet.WalletActivity
import calvetra.ui_.settings.views.wallet.WalletHistoryActivity
import com.belnonor.setup.R
import kotlinx.android.synthetic.main.layout_queries_activity.*

import org.greenrobot.eventbus.EventBus

/**
 * Gets its layout from getScreenUi, so every synthetic view used below belongs to
 * layout_queries_activity.
 */
class QueriesActivity : CoreActivity() {


    /**
     * Left empty, so nothing is injected for this screen.
     */
    override fun onActivityInject() {}
    /**
     * Page marker: 0 main, 1 get-started list, 2 option detail, 3 issue picker. Each show method
     * sets it before changing visibility.
     */
    private var viewId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Goes straight to the issue picker, so the main and get-started pages are not the first
        // thing shown.
        initToolbar()
    }

    /**
     * Turns on the back arrow, hides the profile button, and then shows the issue picker.
     */
    private fun initToolbar() {
        AppUtils.makeStatusBarTransparent(this)
        toolbarBackBtn.visibility = View.VISIBLE
        toolbarProfileBtn.visibility = View.GONE
        toolbarBackBtn.setOnClickListener { onBackPressed() }
        toolbarBackBtn.setOnClickListener { onBackPressed() }
        showwriteUsView()
    }


    /**
     * performClick runs before setOnClickListener, so it fires whichever listener writeUsTxt
     * already had. The showwriteUsView listener only applies to later taps.
     */
    private fun showMainView() {
        viewId = 0;
        pageTitleTxt.setText(R.string.str_help_on_querues)
        writeUsTxt.visibility = View.VISIBLE
        writeUsOptionClickOuey.visibility = View.GONE
        writeUsTxt.performClick()
        writeUsTxt.setOnClickListener { showwriteUsView() }
    }

    /**
     * Hides the single write-us entry and shows the group of issue buttons. It reattaches their
     * handlers on every call.
     */
    private fun showwriteUsView() {
        viewId=3
        pageTitleTxt.setText(R.string.please_select_issue)
        writeUsTxt.visibility=View.GONE
        writeUsOptionClickOuey.visibility=View.VISIBLE
        writeUsClicks()
    }

    /**
     * Each button sends an option number and a prefilled link. Spaces in the message are
     * percent-encoded as %20 so the text stays inside one query parameter. For example, the
     * payments and refunds buttons both send option 4, and the two bell buttons send 5 and 6 with
     * identical text.
     */
    private fun writeUsClicks() {



        setSafeOnClickListener(billingTxtBtn) {
            goNext(1,"https://wa.me/910000000000?text=Hi,%20I’m%20facing%20an%20issue%20with%20billing.")
        }
        setSafeOnClickListener(productTxtBtn) {
            goNext(1,"https://wa.me/910000000000?text=Hi,%20I%20need%20to%20give%20a%20feedback%20about%20the%20products")
        }

        setSafeOnClickListener(nonDeliveryTxtBtn) {
            goNext(2,"https://wa.me/910000000000?text=Hi,%20I%20haven’t%20received%20my%20order%20today.")
        }
        setSafeOnClickListener(lateDeliveryTxtBtn) {
            goNext(3,"https://wa.me/910000000000?text=Hi,%20I%20haven’t%20received%20my%20order%20yet.")
        }
        setSafeOnClickListener(paymentsTxtBtn) {
            goNext(4,"https://wa.me/910000000000?text=Hi,%20I’m%20facing%20an%20issue%20with%20payments.")
        }
        setSafeOnClickListener(refundsTxtBtn) {
            goNext(4,"https://wa.me/910000000000?text=Hi,%20I’m%20facing%20an%20issue%20with%20refunds.")
        }
        setSafeOnClickListener(ringTheBellTxtBtn) {
            goNext(5,"https://wa.me/910000000000?text=I%20am%20facing%20issue%20on%20the%20app")
        }
        setSafeOnClickListener(donotringTheBellTxtBtn) {
            goNext(6,"https://wa.me/910000000000?text=I%20am%20facing%20issue%20on%20the%20app")
        }
        setSafeOnClickListener(othersTxtBtn) {
            goNext(7,"https://wa.me/910000000000?text=Hi,%20I’m%20facing%20issues%20with%20the%20app.")
        }
        setSafeOnClickListener(wrongDeliveryTxtBtn){
            goNext(8,"https://wa.me/910000000000?text=Hi,%20I%20have%20received%20wrong%20products.")
        }

    }

    // Opens the prefilled chat link; the option number is not used
    private fun goNext(option:Int,url: String){

        // ACTION_VIEW with an https URI lets the system choose an app that handles the link. If no
        // app can handle it, startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)

    }


    /**
     * Hides the main page and the issue buttons and shows the task list.
     */
    private fun showGetStartedView() {
        viewId = 1;
        pageTitleTxt.setText(R.string.i_want_to)
        helpMainPage.visibility = View.GONE
        getStartedPage.visibility = View.VISIBLE
        writeUsOptionClickOuey.visibility = View.GONE
        getstartedClicks()
    }

    /**
     * Passes each button's own label as the detail title, plus a number from 1 to 6 that
     * showOptionDetailView uses for both its text and its navigation.
     */
    private fun getstartedClicks() {
        placeOrderTxtBtn.setOnClickListener { showOptionDetailView(1, placeOrderTxtBtn.text.toString()) }
        addVacationTxtBtn.setOnClickListener { showOptionDetailView(2, addVacationTxtBtn.text.toString()) }
        rechargeTxtBtn.setOnClickListener { showOptionDetailView(3, rechargeTxtBtn.text.toString()) }
        paymentHistoryTxtBtn.setOnClickListener { showOptionDetailView(4, paymentHistoryTxtBtn.text.toString()) }
        viewBillsTxtBtn.setOnClickListener { showOptionDetailView(5, viewBillsTxtBtn.text.toString()) }
        viewOffersTxtBtn.setOnClickListener { showOptionDetailView(6, viewOffersTxtBtn.text.toString()) }
    }

    /**
     * The note views are reset to GONE first, so only options 1 and 2 show a note. Any other value
     * of i leaves the texts set by an earlier call.
     */
    private fun showOptionDetailView(i: Int, title: String) {
        viewId = 2;
        pageTitleTxt.setText(title)
        helpMainPage.visibility = View.GONE
        getStartedPage.visibility = View.GONE
        getStartedPageOptionClick.visibility = View.VISIBLE
        noteTextView.visibility = View.GONE
        noteMessageTextView.visibility = View.GONE
        detailedNavigationBtn.visibility = View.VISIBLE
        when (i) {
            1 -> {
                detailedTextView.setText(R.string.strPlaceHelpText)
                detailedNavigationBtn.setText(R.string.place_an_order)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.setText(R.string.notePlaceOrderTxt)
            }
            2 -> {
                detailedTextView.setText(R.string.strVacationHelpText)
                detailedNavigationBtn.setText(R.string.add_a_vacation_)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.setText(R.string.noteVacationTxt)
            }
            3 -> {
                detailedTextView.setText(R.string.strWalletHelpText)
                detailedNavigationBtn.setText(R.string.recharge_my_wallet_)
            }
            4 -> {
                detailedTextView.setText(R.string.strPaymentHistoryHelpText)
                detailedNavigationBtn.setText(R.string.view_payment_history)
            }
            5 -> {
                detailedTextView.setText(R.string.strViewBillsHelpText)
                detailedNavigationBtn.setText(R.string.view_my_bills_)
            }
            6 -> {
                detailedTextView.setText(R.string.strViewOffersHelpText)
                detailedNavigationBtn.setText(R.string.view_current_offers_)
            }
            else -> {
            }
        }


        // The listener captures i, and each call replaces the previous listener, so the button
        // always acts on the last option shown.
        detailedNavigationBtn.setOnClickListener {

            when (i) {
                1 -> {
                    // If no HomeActivity instance exists, the tap does nothing and this screen
                    // stays open.
                    if (null != HomeActivity.homeInstance) {
                        HomeActivity.homeInstance!!.changeFragment(1, null)
                        finish()
                    }
                }
                2 -> {
                    // The preference defaults to false, so a missing flag leads to the toast
                    // instead of the vacation page.
                    if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                        if (null != HomeActivity.homeInstance) {
                            HomeActivity.homeInstance!!.changeFragment(2, null)
                            // A sticky post is kept by EventBus, so a subscriber that registers
                            // after the fragment change still receives it.
                            EventBus.getDefault().postSticky(CustomEvent<Boolean>(EVENTS.NOTIFY_SHOW_VACATION_MODE, true))
                            finish()
                        }
                    } else {
                        AppUtils.showToast(getString(R.string.you_have_no_active))
                    }
                }
                3 -> {
                    // finish is not called here, so pressing back from the wallet returns to this
                    // help page.
                    activitySwitcher(this, WalletActivity::class.java, null)
                }
                4 -> {
                    activitySwitcher(this, WalletHistoryActivity::class.java, null)
                }
                5 -> {
                    if (null != HomeActivity.homeInstance) {
                        HomeActivity.homeInstance!!.changeFragment(3, null)
                        EventBus.getDefault().postSticky(CustomEvent<Boolean>(EVENTS.NOTIFY_SHOW_PAST_BILLS_VIEW, true))
                        finish()
                    }
                }
                6 -> {
                    if (null != HomeActivity.homeInstance) {
                        // Uses the same fragment index 3 as option 5, but posts no event, so the
                        // past-bills view is not requested.
                        HomeActivity.homeInstance!!.changeFragment(3, null)
                        finish()
                    }
                }
            }

        }
    }

    /**
     * Called by CoreActivity to supply the layout that holds every page section.
     */
    override fun getScreenUi(): Int {
        return R.layout.layout_queries_activity
    }

    /**
     * Left empty, so any error passed here produces no visible reaction.
     */
    override fun onError(it: Throwable) {}
}
