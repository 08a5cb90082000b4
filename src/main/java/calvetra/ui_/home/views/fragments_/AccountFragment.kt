/*
 * Runs the account screen: expandable panels for current schemes and contact numbers, buttons that
 * open other screens, logout and account deletion, and a past-bills calendar. Requests go through
 * the injected HomePresenter and their answers arrive in onResponse, which branches on the request
 * code and fills the matching adapter. The past-bills panel shares its state across
 * currentSlectedMonthTxt, currentMonth and currentYearTag. The month buttons change that state,
 * refreshCalancer rebuilds the date grid from it, and getMonthlyData reads it one second later to
 * build its requests. Sticky EventBus events can reopen the panel whenever the fragment starts.
 */
package calvetra.ui_.home.views.fragments_

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreFragment
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.Prefs
import calvetra.app_util.calanderUtils.DaysAdapter
import calvetra.app_util.calanderUtils.MonthsDaysAdapter
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.db_.cart_record.CartUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import calvetra.ui_.home.adapter_.CurrentSchemaAdapter
import calvetra.ui_.home.adapter_.MontlyDeliveriesAdapter
import calvetra.ui_.home.adapter_.pager_adapter.BillitemsAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.CalanderEventsStatusModel
import calvetra.ui_.home.model.request.DateDetailRequestModel
import calvetra.ui_.home.model.request.LogoutRequest
import calvetra.ui_.home.model.request.MonthlyDataRequest
import calvetra.ui_.home.model.request.PromotionsResponseModel
import calvetra.ui_.home.model.response.DateDetailBillResponse
import calvetra.ui_.home.model.response.MonthlyDataResponse
import calvetra.ui_.home.model.response.MonthlyDeliveriesResponseModel
import calvetra.ui_.home.views.help.HelpActivity
import calvetra.ui_.home.views.help.QueriesActivity
import calvetra.ui_.settings.views.TermsConditionsActivity
import calvetra.ui_.settings.views.profile.ReferandEarnActivity

import com.base.mvp.BasePresenter
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_account_screen.*
import kotlinx.android.synthetic.main.fragment_account_screen.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.belnonor.setup.R

/**
 * Acts as the HomeView for the presenter, so every reply to a request made here comes back to
 * onResponse or onError.
 */
class AccountFragment : CoreFragment(), HomeView {

    /**
     * Tag for the log lines written in onResponse and onMessage.
     */
    var TAG: String = AccountFragment::class.java.simpleName
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Whether the schemes panel is expanded; the schemes click handler flips it and chooses the
     * end icon from it.
     */
    var currentSchemaOpened = false
    var contactUsOpened = false
    /**
     * Year offset added to the current year for past bills: 0 for this year, -1 for the previous
     * one, -2 for the one before.
     */
    private var currentYearTag = 0
    /**
     * Assigned only in initMonthAdapter, which runs from openPastBills; the date-detail branch of
     * onResponse uses it, and that request is only sent once the panel has been opened.
     */
    private lateinit var billItemsAdapter: BillitemsAdapter
    private lateinit var monthAdapter: MonthsDaysAdapter
    private var monthDeliveriesAdapter: MontlyDeliveriesAdapter? = null
    private var daysAdapter: DaysAdapter? = null
    /**
     * Lets the past-bills button act as a toggle between openPastBills and hidePastBills.
     */
    private var isPastBillsOpened = false
    /** Posts the delayed month requests; onDestroyView drops what is still pending. */
    private val handler = Handler()
    /**
     * Zero-based month index kept as text, for example "2" for March; initCurrentMonth and the
     * previous-month button set it and it feeds syncDayWithDate.
     */
    private lateinit var currentMonth: String
    lateinit var selectedDate: String
    lateinit var adapterSchema: CurrentSchemaAdapter
    /**
     * These HomeView callbacks do nothing here; loading is shown through the calendar loader and
     * the shimmer list instead.
     */
    override fun setPresenter(presenter: BasePresenter<*>) {}
    override fun showProgress(reqCode: Int) {}
    override fun hideProgress(reqCode: Int) {}
    override fun noResult() {}
    override fun refreshView(string: String) {}
    companion object {
        @JvmStatic
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_screen, container, false)
    }

    /**
     * Builds the Dagger home component, injects presenter, then attaches this fragment as its
     * view; presenter is lateinit, so any use before this runs throws.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder()
            .appComponent(appcomponent)
            .homeModule(HomeModule())
            .build()
            .inject(this)
        presenter.attachView(this@AccountFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toggles the schemes panel and swaps the end icon between the next and cross images,
        // keeping the scheme icon at the start.
        view.findViewById<View>(R.id.currentSchemaBtn).setOnClickListener {
            if (currentSchemaOpened) {
                view.findViewById<TextView>(R.id.currentSchemaBtn)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_current_scheme, 0, R.mipmap.ic_next_blue, 0)
                view.moreCurrentSchemaHolder.visibility = View.GONE
                currentSchemaOpened = false
            } else {
                view.findViewById<TextView>(R.id.currentSchemaBtn)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_current_scheme, 0, R.mipmap.ic_cross_blue, 0)
                view.moreCurrentSchemaHolder.visibility = View.VISIBLE
                currentSchemaOpened = true

                // Whether the list or the no-schemes text shows is decided from the item count at
                // the moment the panel opens; the schemes branch of onResponse updates the adapter
                // but leaves these two views alone.
                if (adapterSchema.itemCount > 0) {
                    schemaRecyclar.visibility = View.VISIBLE
                    noSchemaText.visibility = View.GONE
                } else {
                    schemaRecyclar.visibility = View.GONE
                    noSchemaText.visibility = View.VISIBLE
                }

            }
        }
        // Same toggle pattern as the schemes panel, for the contact numbers holder.
        view.findViewById<View>(R.id.contactUsBtn).setOnClickListener {
            if (contactUsOpened) {
                view.findViewById<TextView>(R.id.contactUsBtn)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_whatsapp, 0, R.mipmap.ic_next_blue, 0)
                view.moreContactUsHolder.visibility = View.GONE
                contactUsOpened = false
            } else {
                view.findViewById<TextView>(R.id.contactUsBtn)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_whatsapp, 0, R.mipmap.ic_cross_blue, 0)
                view.moreContactUsHolder.visibility = View.VISIBLE
                contactUsOpened = true
            }
        }


        view.findViewById<View>(R.id.pastbillsBtn).setOnClickListener {
            if (isPastBillsOpened) {
                hidePastBills()
            } else {
                openPastBills()
            }
        }
        view.findViewById<View>(R.id.helpBtn).setOnClickListener {
            activitySwitcher(activity!!, HelpActivity::class.java, null)
        }
        // The back button inside the panel closes it the same way as the toggle does.
        backBtnBills.setOnClickListener {
            hidePastBills()
        }
        referBtn.setOnClickListener {
            activitySwitcher(activity!!, ReferandEarnActivity::class.java, null)
        }
        queriesBtn.setOnClickListener {
            activitySwitcher(activity!!, QueriesActivity::class.java, null)
        }
        privacyPolicyBtn.setOnClickListener {
            var bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE, CommonValues.POLICY)
            activitySwitcher(activity!!, TermsConditionsActivity::class.java, bundle)
        }
        termsofUseBtn.setOnClickListener {
            var bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE, CommonValues.TERMS)
            activitySwitcher(activity!!, TermsConditionsActivity::class.java, bundle)
        }
        // The logout request is sent first and any exception from it is swallowed, so the local
        // clearing below always runs; no reply to the logout request is waited for, and onResponse
        // has no branch for its code.
        logoutBtn.setOnClickListener {
            try {
                presenter.logOutUser(
                    NetworkRequest.REQUEST_LOGOUT,
                    LogoutRequest(AppUtils.getDeviceid()))
            } catch (e: Exception) {
            }
            // Clears the in-memory pending status list, the cart database and preferences before
            // moving to login, so the next session starts with none of them.
            BaseApplication.categoryPendingStatusArray.clear()
            CartUtils.clearDatabase(requireActivity())
            Prefs.clear()
            activitySwitcher(requireActivity(), MobileLoginActivity::class.java, null)
            // finishAffinity closes the activities of this task, so back from the login screen
            // does not return here.
            requireActivity().finishAffinity()
        }

        deleteProfileBtn.setOnClickListener {
            // Opens a confirmation dialog; the placeholder Any() arguments carry no data.
            AppDialogs.openDeleteAccountAlert(
                requireActivity(), Any(),
                Any(), object : OnBottomDialogItemListener<Any> {
                    override fun onItemClick(
                        view: View, position: Int, type: Int, data: Any) {
                        // Runs on every dialog callback, whichever option was chosen.
                        AppUtils.makeStatusBarTransparent(requireActivity())
                        // Only type 1 deletes the account; the delete call and the clearing that
                        // follows mirror the logout path.
                        if (type == 1) {
                            try {
                                presenter.deleteUserAccount(NetworkRequest.REQUEST_DELETE_ACCOUNT)
                            } catch (e: Exception) {
                            }
                            BaseApplication.categoryPendingStatusArray.clear()
                            CartUtils.clearDatabase(requireActivity())
                            Prefs.clear()
                            activitySwitcher(requireActivity(), MobileLoginActivity::class.java, null)
                            requireActivity().finishAffinity()
                        }
                    }
                })
        }
        // Passes the number exactly as shown in the text view, with an empty message.
        contactUsNum1.setOnClickListener {
            AppUtils.shareOverWhatsapp(contactUsNum1.text.toString(), "")
        }
        contactUsNum2.setOnClickListener {
            AppUtils.shareOverWhatsapp(contactUsNum2.text.toString(), "")
        }
        appVersionText.setText("App Version: 1.0.7.5")
        // The schemes adapter must exist before the delayed scheme request can answer, since that
        // branch of onResponse calls adapterSchema.updateAll.
        initSchemaAdapter()
        getSchemeData()
    }

    /**
     * Starts the schemes list empty; it is filled only when the scheme request succeeds with at
     * least one item.
     */
    private fun initSchemaAdapter() {
        val mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        schemaRecyclar.apply {
            adapter = CurrentSchemaAdapter(activity!!,
                arrayListOf(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        type: Int,
                        data: Any?) {

                    }
                }).also {
                adapterSchema = it
            }
            layoutManager = mLayoutManager
            isNestedScrollingEnabled = true
        }
    }

    private fun getSchemeData() {
        // Delays the scheme request by 1000 ms on a new Handler, not the handler field, so
        // onDestroyView does not remove this callback.
        Handler().postDelayed({
            presenter.getCurrentSchema(NetworkRequest.REQUEST_CURRENT_SCHEMA)
        }, 1000)
    }


    /**
     * Resets the year offset first because initMonthAdapter builds the date grid from it.
     * initMonthAdapter must run before getMonthlyData, since it sets the month text that the
     * delayed requests read. The bill for today's date is loaded at once.
     */
    private fun openPastBills() {
        currentYearTag = 0
        isPastBillsOpened = true
        requireView().findViewById<View>(R.id.pastBillsViewHolder).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.listOptionsViewHolder).visibility =
            View.GONE
        initMonthAdapter()
        getMonthlyData()
        getDateDetail(DateUtilizer.getCurrentDate("yyyy-MM-dd"))
    }

    /**
     * Shows the loader and the shimmer, then sends both monthly requests after 1000 ms through the
     * handler field. onDestroyView removes the pending callback, which would otherwise call
     * requireView on a destroyed view and throw.
     */
    private fun getMonthlyData() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.calanderLoaderViewPastBills).visibility =
            View.VISIBLE
        requireView().findViewById<ShimmerRecyclerView>(R.id.deliveriesRecyclar).showShimmerAdapter()
        handler.postDelayed({
            // Reformats the shown month name from the MMMM pattern to MM, so the request carries a
            // month number even though the variable is named monthName.
            val monthName = DateUtilizer.getFormatedDate(
                "MMMM", "MM",
                requireView().currentSlectedMonthTxt.text.toString()
            )
            // Adds the year offset to the current year; with offset -1 and current year N, the
            // request asks for year N-1.
            val currentYear = (Integer.parseInt(DateUtilizer.getCurrentDate("yyyy")) + currentYearTag).toString()
            // Both requests carry the same month and year. The first reply feeds the date grid and
            // the second feeds the download link; each has its own branch in onResponse.
            presenter.getpastBillsMonthlyData(
                NetworkRequest.REQUEST_MONTHLY_DATA,
                MonthlyDataRequest(
                    monthName,
                    currentYear
                )
            )
            presenter.getpastBillsMonthlyDataNew(
                NetworkRequest.REQUEST_MONTHLY_DATA_NEW,
                MonthlyDataRequest(
                    monthName,
                    currentYear
                )
            )
        }, 1000)
    }


    /**
     * Rebuilds all four lists each time the panel opens, which drops any data shown during the
     * previous opening.
     */
    private fun initMonthAdapter() {
        calanderCotrols()
        // days
        requireView().findViewById<RecyclerView>(R.id.myPlansDayRecyclar).apply {
            // Seven weekday headers starting from Sunday, laid out in a seven-column grid so they
            // line up above the dates.
            adapter = DaysAdapter(activity!!,
                AppUtils.getWeekDaysFromSunday(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        type: Int,
                        data: Any?) {}
                }).also { daysAdapter = it }
            layoutManager = GridLayoutManager(activity!!, 7)
        }
        //dates
        requireView().findViewById<RecyclerView>(R.id.myPlansDatesRecyclar).apply {
            // Builds the date cells from the zero-based currentMonth and the year offset;
            // onResponse later merges delivery status into this list.
            adapter = MonthsDaysAdapter(activity!!,
                DateUtilizer.syncDayWithDate(Integer.parseInt(currentMonth), currentYearTag),
                object : OnItemClickListener<CalanderEventsStatusModel> {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        type: Int,
                        data: CalanderEventsStatusModel?) {
                        // The item is read from the adapter by position rather than taken from the
                        // data argument, and the !! throws if the adapter returns null.
                        var obj = monthAdapter.getPositionData(position)
                        Log.e("onItemClick"," = "+Gson().toJson(obj))
                        // Cells with a blank calanderFullDate ignore the tap; other cells show the
                        // date reformatted from yyyy-MM-dd to MMMM dd,yyyy and load that day's
                        // bill.
                        if (!obj!!.calanderFullDate.isNullOrBlank()) {
                            requireView().findViewById<TextView>(R.id.selectedDateTxxt).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.selectedDateTxxt).text =
                                "" + DateUtilizer.getFormatedDate(
                                    "yyyy-MM-dd",
                                    "MMMM dd,yyyy",
                                    obj.calanderFullDate.toString())
                            getDateDetail(obj.calanderFullDate.toString())
                        }
                    }
                }).also { monthAdapter = it }
            layoutManager = GridLayoutManager(activity, 7)
        }

        requireView().findViewById<RecyclerView>(R.id.billItemsRecyclar).apply {
            adapter = BillitemsAdapter(activity!!,
                arrayListOf(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        type: Int,
                        data: Any?) {}
                }).also { billItemsAdapter = it }
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
        requireView().findViewById<ShimmerRecyclerView>(R.id.deliveriesRecyclar).apply {
            adapter = MontlyDeliveriesAdapter(activity!!,
                arrayListOf(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        type: Int,
                        data: Any?) {}
                }).also { monthDeliveriesAdapter = it }
            layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Expects a yyyy-MM-dd date. The loader shown here is hidden again by the date-detail branch
     * of onResponse or by onError.
     */
    private fun getDateDetail(dateTxt: String) {
        selectedDate = dateTxt
        requireView().findViewById<AVLoadingIndicatorView>(R.id.calanderLoaderViewPastBills).visibility =
            View.VISIBLE
        presenter.getPastDateDetail(
            NetworkRequest.REQUEST_DATE_DETAIL,
            DateDetailRequestModel(dateTxt))
    }

    /**
     * Sets the starting month and wires the month buttons. Each button changes the year offset
     * before the month text, so that refreshCalancer and the delayed requests see the month and
     * year together.
     */
    private fun calanderCotrols() {
        initCurrentMonth()
        requireView().findViewById<View>(R.id.prevtMonthBtn).setSafeOnClickListener {
            // Stepping back from January moves the year offset one year back.
            if (requireView().currentSlectedMonthTxt.text.toString() == "January") {
                currentYearTag--
            }
            requireView().currentSlectedMonthTxt.setText(
                DateUtilizer.getPreviousMonth(
                    AppUtils.getMonthsArray(),
                    requireView().findViewById<TextView>(R.id.currentSlectedMonthTxt).text.toString(),
                    0
                )
            )
            // Reads the new month name back from the view, converts it to MM and makes it
            // zero-based; going from March to February gives "02", then "1".
            currentMonth = DateUtilizer.getFormatedDate("MMMM", "MM",
                requireView().findViewById<TextView>(R.id.currentSlectedMonthTxt).text.toString())
            currentMonth = (Integer.parseInt(currentMonth) - 1).toString()
            Log.e("prevtMonthBtn", " "+currentMonth)
            refreshCalancer(currentMonth)
            // Hides the no-bills notice and the download link, which belonged to the month just
            // left, until the new replies arrive.
            requireView().findViewById<TextView>(R.id.noPastBillsTxt).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.downloadDetailTxt).visibility = View.INVISIBLE
        }

        requireView().findViewById<View>(R.id.nextMonthBtn).setSafeOnClickListener {
            // Going forward stops when the shown month name equals the current month's name, so
            // the calendar cannot pass the current month.
            if (requireView().currentSlectedMonthTxt.text.toString() == DateUtilizer.getCurrentDate(
                    "MMMM"
                )
            ) {
                return@setSafeOnClickListener
            }
            // Stepping forward from December moves the year offset one year on.
            if (requireView().findViewById<TextView>(R.id.currentSlectedMonthTxt).text.toString() == "December") {
                currentYearTag++
            }
            // The offset is raised before the text changes to January, so the rebuilt grid uses
            // the next year.
            var tempNextMonth: String =
                DateUtilizer.getNextMonth(
                    AppUtils.getMonthsArray(),
                    requireView().findViewById<TextView>(R.id.currentSlectedMonthTxt).text.toString(),
                    0
                )
            requireView().currentSlectedMonthTxt.setText(tempNextMonth)
            // Zero-based like currentMonth, but kept in a local value, so currentMonth is not
            // updated on forward steps.
            val nextMonth = (Integer.parseInt(DateUtilizer.getFormatedDate("MMMM", "MM",
                requireView().findViewById<TextView>(R.id.currentSlectedMonthTxt).text.toString())) - 1).toString()
            refreshCalancer(nextMonth)
            Log.d("nextMonthBtn", " "+nextMonth)
            requireView().findViewById<TextView>(R.id.noPastBillsTxt).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.downloadDetailTxt).visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the current month's name and stores its zero-based index.
     */
    private fun initCurrentMonth() {
        requireView().findViewById<TextView>(R.id.currentSlectedMonthTxt).text = DateUtilizer.getCurrentDate(DateUtilizer.MONTH_FORMAT)
        // Takes the second dash-separated field of today's date in DEFAULT_DATE_FORMAT and
        // subtracts one, so month "07" becomes "6".
        currentMonth = DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_FORMAT).split("-")[1]
        currentMonth = (Integer.parseInt(currentMonth) - 1).toString()
        Log.d("initCurrentMonth", " "+currentMonth)
    }

    /**
     * Expects a zero-based month index and reads the already updated currentYearTag.
     */
    private fun refreshCalancer(
        refreshMonth: String) {
        // Hides the selected day's bill, which belongs to the previous month.
        requireView().findViewById<LinearLayout>(R.id.billHolderView).visibility = View.GONE
        // Replaces the grid with plain cells for the new month; delivery status is merged in again
        // when the first monthly reply arrives.
        monthAdapter.updateAll(
            DateUtilizer.syncDayWithDate(
                Integer.parseInt(refreshMonth),
                currentYearTag
            ))

        getMonthlyData()
    }

    /**
     * Only swaps the panels back and resets the year offset; the adapters and the month text stay
     * until openPastBills rebuilds them.
     */
    private fun hidePastBills() {
        isPastBillsOpened = false
        currentYearTag = 0
        requireView().findViewById<View>(R.id.pastBillsViewHolder).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.listOptionsViewHolder).visibility =
            View.VISIBLE
    }

    /**
     * Each branch casts result to the response type of its request code, so a mismatched result
     * would throw ClassCastException. When the response code is not success, only the loaders are
     * hidden.
     */
    override fun onResponse(result: Any, reqCode: Int) {
        Log.e(TAG, "" + Gson().toJson(result))
        if (reqCode == NetworkRequest.REQUEST_MONTHLY_DATA) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.calanderLoaderViewPastBills).visibility =
                View.INVISIBLE
            val responseData = result as MonthlyDataResponse
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseData.response_obj != null) {
                    val deliveryData = responseData.response_obj
                    // Lets the presenter merge the reply into the current cell list, then hands
                    // the merged list back to the adapter.
                    monthAdapter.updateAll(
                        presenter.getUpdatedMonthlyList(deliveryData, monthAdapter.dataList)
                    )
                }
            }
        }else if (reqCode == NetworkRequest.REQUEST_MONTHLY_DATA_NEW) {
            // This reply also ends the shimmer that getMonthlyData started.
            requireView().findViewById<AVLoadingIndicatorView>(R.id.calanderLoaderViewPastBills).visibility = View.INVISIBLE
            requireView().findViewById<ShimmerRecyclerView>(R.id.deliveriesRecyclar).hideShimmerAdapter()
            val responseData = result as MonthlyDeliveriesResponseModel
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseData.response_obj != null) {
                    val deliveryData = responseData.response_obj
                    // The download link shows only when the month has at least one delivery and
                    // pdf_file is neither null nor empty; every other case keeps it invisible.
                    if (deliveryData.deliveries.isNotEmpty()) {
                        // The listener is set again on each reply, so it always opens the latest
                        // month's file.
                        requireView().findViewById<TextView>(R.id.downloadDetailTxt)
                            .setSafeOnClickListener {
                                // Opens the file URL with ACTION_VIEW; if starting the activity
                                // throws, for example because nothing handles the URL, a toast is
                                // shown.
                                try {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(responseData.response_obj!!.pdf_file)
                                        )
                                    )
                                } catch (e: Exception) {
                                    AppUtils.showToast("Error")
                                }
                            }

                        if (!responseData.response_obj!!.pdf_file.isNullOrEmpty()) {
                            requireView().findViewById<TextView>(R.id.downloadDetailTxt).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.downloadDetailTxt).visibility = View.INVISIBLE
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.downloadDetailTxt).visibility = View.INVISIBLE
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.downloadDetailTxt).visibility = View.INVISIBLE
                }
            }
        }  else if (reqCode == NetworkRequest.REQUEST_DATE_DETAIL) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.calanderLoaderViewPastBills).visibility =
                View.INVISIBLE
            val responseData = result as DateDetailBillResponse
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                // A null or empty product list shows the no-bills text and hides the bill holder
                // instead.
                if (responseData.response_obj.products != null && responseData.response_obj.products.size > 0) {
                    billItemsAdapter.updateAll(responseData.response_obj.products)
                    requireView().findViewById<TextView>(R.id.noBillsTxt ).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.billHolderView).visibility =
                        View.VISIBLE
                    // The total is worked out only from the products just shown, so it always
                    // matches the list.
                    calculateTotal(responseData.response_obj.products)
                } else {
                    requireView().findViewById<TextView>(R.id.noBillsTxt).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.billHolderView).visibility =
                        View.GONE
                }
            }

        }else if (reqCode == NetworkRequest.REQUEST_CURRENT_SCHEMA) {
            var responseData = result as PromotionsResponseModel
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                // An empty or null list leaves the previous schemes in place.
                if (responseData.response_obj != null && responseData.response_obj!!.size > 0) {
                    adapterSchema.updateAll(responseData.response_obj!!)
                }
            }
        }

    }

    /**
     * Sums quantity times price, with each operand converted to Float; two items at 25.5 give
     * 51.0, shown after the rupee symbol as "51.0".
     */
    private fun calculateTotal(products: List<DateDetailBillResponse.ResponseObj.Product>) {
        var totalPrice = 0.toDouble()
        for (i in products.indices) {
            totalPrice += products[i].qty.toFloat() * products[i].price.toFloat()
        }
        grandTotalTxxt.setText(getString(R.string.str_rupeee_symbol) + totalPrice)
    }

    override fun onError(it: Throwable) {
        // requireView throws IllegalStateException once the view is gone, and an error can arrive
        // after that, so the exception is swallowed.
        try {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.calanderLoaderViewPastBills).visibility =
                View.INVISIBLE
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop delivers events only while the
        // fragment is started, and that is also after onViewCreated, so requireView works in the
        // handlers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, the last CustomEvent posted as sticky is delivered again
     * on each register while it remains in the bus, and ThreadMode.MAIN runs the handler on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {
        Log.d(this.TAG + "    onMessage", " " + event.type)
        if (event.type == EVENTS.NOTIFY_PROFILE_UPDATE) {
            setupAccountData()
        }else if (event.type == EVENTS.NOTIFY_SHOW_PAST_BILLS_VIEW) {
            // The jump always opens the past bills panel, also when it is open already.
            openPastBills()
        }
    }

    private fun setupAccountData() {

    }

}
