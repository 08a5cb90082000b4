/*
 * Runs a help screen that swaps between panels of a single layout and records the visible panel in
 * viewId. Setup ends by showing the "how to" topic list. Tapping a topic calls
 * showOptionDetailView, which fills in the detail text and wires the navigation button for that
 * topic. That button either returns to the home screen on a chosen fragment and closes this
 * screen, or opens a wallet screen. The back button reads viewId so a detail view returns to the
 * topic list instead of leaving. The write-us panel hands prefilled message links to whatever app
 * handles them.
 */
package calvetra.ui_.home.views.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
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
import kotlinx.android.synthetic.main.layout_help_activity.*
import org.greenrobot.eventbus.EventBus

class HelpActivity : CoreActivity() {

    /**
     * Panel marker: 1 is the topic list, 2 a topic detail and 3 the write-us panel. Only the back
     * button reads it, and only the value 2 changes what back does.
     */
    private var viewId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initToolbar also shows the first panel, so the screen opens on the topic list rather
        // than the main help page.
        initToolbar()
    }

    /**
     * The synthetic view properties used below come from this same layout, so both must name the
     * same resource.
     */
    override fun getScreenUi(): Int {
        return R.layout.layout_help_activity
    }

    override fun onActivityInject() {
    }

    /**
     * Errors passed here are dropped without any message to the user.
     */
    override fun onError(throwable: Throwable) {
    }

    private fun initToolbar() {
        AppUtils.makeStatusBarTransparent(this@HelpActivity)
        toolbarBackBtn.visibility = View.VISIBLE
        toolbarProfileBtn.visibility = View.GONE
        toolbarBackBtn.setOnClickListener {
            onBackPressed()
        }
        // From a detail view (viewId 2), back returns to the topic list. From the list or the
        // write-us panel, it leaves the activity.
        toolbarBackBtn.setOnClickListener {
            if (viewId == 2) {
                showGetStartedView()
            } else
                onBackPressed()
        }
        showGetStartedView()
    }

    private fun showMainView() {
        viewId = 0
        pageTitleTxt.setText(R.string.str_help_on_querues)
        helpMainPage.visibility = View.VISIBLE

        getStartredTxtBtn.setOnClickListener {
            showGetStartedView()
        }
        writeUsTxt.setOnClickListener {
            showwriteUsView()
        }
        customerCareTitleTxt.setOnClickListener {
            InitCall("+91 5550100001")
        }
    }

    /**
     * Hides the other panels so that only the issue list is visible. It then wires the issue
     * buttons each time the panel is shown.
     */
    private fun showwriteUsView() {
        viewId = 3
        pageTitleTxt.setText(R.string.please_select_issue)
        helpMainPage.visibility = View.GONE
        getStartedPage.visibility = View.GONE
        getStartedPageOptionClick.visibility = View.GONE
        writeUsOptionClick.visibility = View.VISIBLE
        writeUsClicks()
    }

    /**
     * Each issue button opens a link carrying a prefilled message. Several buttons share the same
     * text, so they send the same message.
     */
    private fun writeUsClicks() {
        setSafeOnClickListener(billingTxtBtn) {
            goNext(1, "https://wa.me/915550100002?text=I%20am%20facing%20issue%20with%20the%20billing")
        }
        setSafeOnClickListener(nonDeliveryTxtBtn) {
            goNext(2, "https://wa.me/915550100002?text=I%20have%20not%20received%20my%20delivery%20today")
        }
        setSafeOnClickListener(lateDeliveryTxtBtn) {
            goNext(3, "https://wa.me/915550100002?text=I%20have%20not%20received%20my%20order%20yet")
        }
        setSafeOnClickListener(paymentsTxtBtn) {
            goNext(4, "https://wa.me/915550100002?text=I%20am%20facing%20issue%20on%20the%20app")
        }
        setSafeOnClickListener(ringTheBellTxtBtn) {
            goNext(5, "https://wa.me/915550100002?text=I%20am%20facing%20issue%20on%20the%20app")
        }
        setSafeOnClickListener(donotringTheBellTxtBtn) {
            goNext(6, "https://wa.me/915550100002?text=I%20am%20facing%20issue%20on%20the%20app")
        }
        setSafeOnClickListener(othersTxtBtn) {
            goNext(7, "https://wa.me/915550100002?text=I%20am%20facing%20issue%20on%20the%20app")
        }
    }

    /**
     * The link is opened with a plain ACTION_VIEW intent, so the system picks the app that handles
     * it.
     */
    private fun goNext(option: Int, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Sets all four panels explicitly, so the screen ends up on the topic list whichever panel was
     * showing before.
     */
    private fun showGetStartedView() {
        viewId = 1
        pageTitleTxt.setText(R.string.how_to)
        helpMainPage.visibility = View.GONE
        getStartedPage.visibility = View.VISIBLE
        getStartedPageOptionClick.visibility = View.GONE
        writeUsOptionClick.visibility = View.GONE
        getstartedClicks()
    }

    /**
     * Each button passes its own label as the detail title, so the header matches what was tapped.
     * setOnClickListener replaces any earlier listener, so calling this on every visit does not
     * stack handlers.
     */
    private fun getstartedClicks() {
        placeOrderTxtBtn.setOnClickListener {
            showOptionDetailView(
                1,
                placeOrderTxtBtn.text.toString()
            )
        }
        addVacationTxtBtn.setOnClickListener {
            showOptionDetailView(
                2,
                addVacationTxtBtn.text.toString()
            )
        }
        rechargeTxtBtn.setOnClickListener {
            showOptionDetailView(
                3,
                rechargeTxtBtn.text.toString()
            )
        }
        paymentHistoryTxtBtn.setOnClickListener {
            showOptionDetailView(
                4,
                paymentHistoryTxtBtn.text.toString()
            )
        }
        viewBillsTxtBtn.setOnClickListener {
            showOptionDetailView(
                5,
                viewBillsTxtBtn.text.toString()
            )
        }
        viewOffersTxtBtn.setOnClickListener {
            showOptionDetailView(
                6,
                viewOffersTxtBtn.text.toString()
            )
        }
        cancelTxtBtn.setOnClickListener {
            showOptionDetailView(
                7,
                cancelTxtBtn.text.toString()
            )
        }
    }

    /**
     * The detail panel is reused for all seven topics, so each call rewrites the title, the text,
     * the button label and the click action.
     */
    private fun showOptionDetailView(option: Int, text: String) {
        viewId = 2
        pageTitleTxt.text = text
        helpMainPage.visibility = View.GONE
        getStartedPage.visibility = View.GONE
        getStartedPageOptionClick.visibility = View.VISIBLE
        // The notes are hidden first because topics 4 and 5 never show one. For example, opening
        // topic 1 shows its note, and going back and opening topic 4 would otherwise leave topic
        // 1's note on screen.
        noteTextView.visibility = View.GONE
        noteMessageTextView.visibility = View.GONE
        detailedNavigationBtn.visibility = View.VISIBLE
        when (option) {
            1 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strPlaceHelpText_new_in_html))
                detailedNavigationBtn.setText(R.string.place_an_order)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.text =
                    Html.fromHtml(getString(R.string.notePlaceOrderTxt_new_in_html))
            }
            2 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strVacationHelpText_new_in_html))
                detailedNavigationBtn.setText(R.string.add_a_vacation_)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.text =
                    Html.fromHtml(getString(R.string.noteVacationTxt_new_in_html))
            }
            3 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strWalletHelpText_in_html))
                detailedNavigationBtn.setText(R.string.recharge_my_wallet_)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.text =
                    Html.fromHtml(getString(R.string.notestrWalletHelpText_in_html))
            }
            4 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strPaymentHistoryHelpText_html))
                detailedNavigationBtn.setText(R.string.view_my_credit_history)
            }
            5 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strViewBillsHelpText_in_html))
                detailedNavigationBtn.setText(R.string.view_my_bills_)
            }
            6 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strViewOffersHelpText_in_html))
                detailedNavigationBtn.setText(R.string.view_current_offers_)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.text =
                    Html.fromHtml(getString(R.string.strViewOffersNoteText_in_html))
            }
            7 -> {
                detailedTextView.text =
                    Html.fromHtml(getString(R.string.strcancelOrRemovesHelpText_in_html))
                detailedNavigationBtn.setText(R.string.cancel_plan)
                noteTextView.visibility = View.VISIBLE
                noteMessageTextView.visibility = View.VISIBLE
                noteMessageTextView.text =
                    Html.fromHtml(getString(R.string.strViewCancelNoteText_in_html))
            }
        }

        // The listener captures this call's option and replaces the one set for the previous
        // topic. The button therefore acts on the topic now shown.
        detailedNavigationBtn.setOnClickListener {
            when (option) {
                1 -> {
                    // If no home instance is set, the run block is skipped and this screen stays
                    // open with no feedback.
                    HomeActivity.homeInstance?.run {
                        changeFragment(1, null)
                        this@HelpActivity.finish()
                    }
                }
                2 -> {
                    // Vacation mode is offered only when the stored order flag is true. A missing
                    // flag counts as false and shows the toast instead.
                    if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                        HomeActivity.homeInstance?.run {
                            changeFragment(2, null)
                            // The event is posted as sticky, so EventBus keeps it and delivers it
                            // to subscribers that register after this post, such as a screen
                            // brought up by changeFragment. It is posted before finish() runs, so
                            // it is already in place when this screen closes.
                            EventBus.getDefault().postSticky(
                                CustomEvent(
                                    EVENTS.NOTIFY_SHOW_VACATION_MODE,
                                    true
                                )
                            )
                            this@HelpActivity.finish()
                        }
                    } else {
                        AppUtils.showToast(getString(R.string.you_have_no_active))
                    }
                }
                3 -> {
                    // Topics 3 and 4 open a wallet screen without finishing this one, so back
                    // returns to this detail view.
                    activitySwitcher(this, WalletActivity::class.java, null)
                }
                4 -> {
                    activitySwitcher(this, WalletHistoryActivity::class.java, null)
                }
                5 -> {
                    HomeActivity.homeInstance?.run {
                        changeFragment(3, null)
                        // Same fragment index as topic 6, but this topic also posts a sticky event
                        // asking for the past bills view. Topic 6 only switches fragments.
                        EventBus.getDefault().postSticky(
                            CustomEvent(
                                EVENTS.NOTIFY_SHOW_PAST_BILLS_VIEW,
                                true
                            )
                        )
                        this@HelpActivity.finish()
                    }
                }
                6 -> {
                    HomeActivity.homeInstance?.run {
                        changeFragment(3, null)
                        this@HelpActivity.finish()
                    }
                }
                7 -> {
                    // Uses the same order-flag check as topic 2, but with its own toast. When the
                    // flag is true, it switches to the same fragment index as topic 2 and posts no
                    // event.
                    if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                        HomeActivity.homeInstance?.run {
                            changeFragment(2, null)
                            this@HelpActivity.finish()
                        }
                    } else {
                        AppUtils.showToast(getString(R.string.you_have_no_active_plan_to_cancel))
                    }
                }
            }
        }
    }
}
