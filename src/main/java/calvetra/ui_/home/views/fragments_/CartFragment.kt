/*
 * Runs the cart screen's calendar, active-plan list and pause-delivery views. User actions and
 * EventBus events call HomePresenter, and onResponse switches on the request code to refresh
 * adapters, visibility and Prefs flags. The calendar's state is three values kept together: the
 * month label text, the zero-based currentMonth string and the currentYearTag year offset. Those
 * three feed both the day grid and the monthly-data request. selectedDate is set only when a
 * posted getDateDetail runnable runs, and the skip, resume, ad-hoc and refresh paths reuse it
 * later. The Prefs flags isOrderCreated and isDeliveryPaused, written from plan and pause replies,
 * decide which buttons are enabled and what the pause button reads.
 */
package calvetra.ui_.home.views.fragments_

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreFragment
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.Prefs
import calvetra.app_util.calanderUtils.DaysAdapter
import calvetra.app_util.calanderUtils.MonthsDaysAdapter
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.cart_record.CartUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.CartItemsAdapter
import calvetra.ui_.home.adapter_.DateProductAdapter
import calvetra.ui_.home.adapter_.MyActivePlansAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.CalanderEventsStatusModel
import calvetra.ui_.home.model.request.DateDetailRequestModel
import calvetra.ui_.home.model.request.MonthlyDataRequest
import calvetra.ui_.home.model.response.DateDetailResonseModel
import calvetra.ui_.home.model.response.MonthlyDataResponse
import calvetra.ui_.home.model.response.MyPlansObj
import calvetra.ui_.home.model.response.MyPlansResponsModel
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.product.AdHocProductsActivity
import calvetra.ui_.settings.views.wallet.WalletActivity

import com.base.mvp.BasePresenter
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_cart_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.belnonor.setup.R
import kotlin.jvm.internal.Ref

class CartFragment : CoreFragment(), HomeView {


    /**
     * Assigned inside the getDateDetail runnable, as yyyy-MM-dd. Any reader, such as the ad-hoc
     * button or the refresh events, needs one of those runnables to have run first.
     */
    lateinit var selectedDate: String
    /**
     * True only when the pause view was opened by the NOTIFY_SHOW_VACATION_MODE event. It makes
     * the back button also switch HomeActivity to fragment 0.
     */
    private var isNavigationFromHomeScreen = false
    /**
     * Offset added to the current year for calendar requests. The month buttons move it one year
     * back or on when they pass January or December.
     */
    private var currentYearTag = 0
    var TAG = CartFragment::class.java.simpleName
    /**
     * Zero-based month index kept as a string. For example, a label of March gives "03" from the
     * MM pattern, and subtracting one leaves "2".
     */
    private lateinit var currentMonth: String
    @Inject
    lateinit var presenter: HomePresenter
    lateinit var cartItemsAdapter: CartItemsAdapter
    /**
     * Selects which date fields showCnfirmBtn reads. It is true after the single-date picker is
     * used and false after either range picker is used.
     */
    private var isSingleDay = false
    /**
     * Both bounds are stored as yyyy-MM-dd, converted from the MMMM dd, yyyy text in the pickers.
     * In single-day mode they are equal.
     */
    var startDateStr = ""
    var endDateStr = ""
    private lateinit var myPlansAdapter: MyActivePlansAdapter
    private lateinit var monthAdapter: MonthsDaysAdapter
    private lateinit var daysAdapter: DaysAdapter
    /** Posts the delayed date-detail and event runnables; onDestroyView drops what is still pending. */
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cart_screen, container, false)
    }


    /**
     * The presenter is lateinit, so this injection must run before any path that reaches the
     * presenter. attachView also registers this fragment as the view the presenter reports to.
     */
    override fun onActivityInject() {
        val appComponent = getAppcomponent()
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(HomeModule()).build()
            .inject(this)
        presenter.attachView(this)
    }

    /**
     * The order matters here. initView wires the buttons, and initMonthAdapter sets the month
     * label and currentMonth, which getMonthlyData then reads from the label. The plan and wallet
     * values follow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overwrites the companion's static reference with the fragment whose view was created
        // most recently.
        instance = this
        DebugExtensions.log(this, TAG)
        initView()
        initMonthAdapter()
        getPlanData()
        setWalletAmount()
        getMonthlyData()

    }

    /**
     * The request is posted one second later on a new Handler rather than the shared field, so
     * onDestroyView's removeCallbacksAndMessages does not cancel it. The loader stays visible
     * until the REQUEST_MONTHLY_DATA reply or onError hides it.
     */
    private fun getMonthlyData() {
        try {
            calanderLoaderView.visibility = View.VISIBLE
            Handler().postDelayed(Runnable {
                try {
                    // The month is sent as the two-digit MM form of the label. The year is the
                    // current year plus currentYearTag, so a tag of -1 asks for the same month one
                    // year back. Any exception, such as a label that does not parse, is swallowed
                    // and no request is sent.
                    presenter.getMonthlyData(
                        NetworkRequest.REQUEST_MONTHLY_DATA,
                        MonthlyDataRequest(
                            DateUtilizer.getFormatedDate(
                                "MMMM",
                                "MM", currentSlectedMonthTxt.text.toString()
                            ),
                            (DateUtilizer.getCurrentDate("yyyy").toInt()+currentYearTag).toString()
                        )
                    )
                } catch (e: Exception) {
                }
            }, 1000)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the shimmer placeholder and then requests plans two seconds later. The shimmer is
     * cleared by the REQUEST_MY_PLAN branch of onResponse or by onError.
     */
    private fun getPlanData() {
        myPlanRecyclar.showShimmerAdapter()
        Handler().postDelayed(Runnable {
            presenter.getPlanData(NetworkRequest.REQUEST_MY_PLAN)
        }, 2000)

    }

    /**
     * Reads the isOrderCreated flag, which the plan and cancel replies write. The call must
     * therefore come after that write for the button to match the latest reply.
     */
    private fun enableDisableCancelPlan() {
        if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
           cancelBtnProfie.setBackgroundResource(R.drawable.rounded_rectangle_app)
            cancelBtnProfie.setEnabled(true)
        } else {

            cancelBtnProfie.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            cancelBtnProfie.setEnabled(false)
        }
    }

    /**
     * Rebuilds the whole calendar and the plan list from scratch. calanderCotrols first resets the
     * label and currentMonth to today and schedules today's detail. New adapters replace the old
     * ones, including an empty plan adapter that stays empty until the next plan reply fills it.
     */
    private fun initMonthAdapter() {
        calanderCotrols()
        var recylarView = myPlansDayRecyclar
        daysAdapter = DaysAdapter(
            requireActivity(), AppUtils.getWeekDaysFromSunday(),
            MonthAdapterItemClickListener()
        )
        recylarView.adapter = daysAdapter
        // A span of seven makes each grid row one week, lining the weekday headers up with the
        // date cells below them.
        recylarView.layoutManager = GridLayoutManager(requireActivity(), 7)

        var datesRecycler = myPlansDatesRecyclar
        // Built from the zero-based month and the year offset. Both must already be set, which
        // initCurrentMonth, called through calanderCotrols, ensures.
        val dates = DateUtilizer.syncDayWithDate(currentMonth.toInt(), currentYearTag)
        monthAdapter =
            MonthsDaysAdapter(requireActivity(), dates, object : OnItemClickListener<CalanderEventsStatusModel> {
                override fun onItemClick(
                    view: View,
                    position: Int,
                    action: Int,
                    model: CalanderEventsStatusModel?
                ) {
                    // Cells without a full date are ignored, so taps on those padding cells do
                    // nothing. A planStatus outside the three named values, including null, falls
                    // through to the primary colour and hides the paused-status row.
                    var obj = monthAdapter.getPositionData(position)!!
                    if (!obj.calanderFullDate.isNullOrBlank()) {
                        if (obj.planStatus.equals("DELIVERED")) {
                           deliveryPausedStatusViewHolder.visibility = View.GONE
                            selectedDateDetailTxt.setTextColor(
                                datesRecycler.resources.getColor(
                                    R.color.colorDeliveredGreen
                                )
                            )
                        } else if (obj.planStatus.equals("UNDELIVERED")) {
                            deliveryPausedStatusViewHolder.visibility = View.GONE
                            selectedDateDetailTxt.setTextColor(
                                datesRecycler.resources.getColor(
                                    R.color.colorRed
                                )
                            )
                        } else if (obj.planStatus.equals("VACATION")) {
                            selectedDateDetailTxt.setTextColor(
                                datesRecycler.resources.getColor(
                                    R.color.colorVacationOrange
                                )
                            )
                            // Of the four status branches, only VACATION shows the paused-status
                            // row, which holds the resume-delivery link.
                            deliveryPausedStatusViewHolder.visibility = View.VISIBLE
                        } else {
                            deliveryPausedStatusViewHolder.visibility = View.GONE
                            selectedDateDetailTxt.setTextColor(
                                datesRecycler.resources.getColor(
                                    R.color.colorPrimary
                                )
                            )
                        }
                        // This runs after the colour is chosen, so the detail text keeps that
                        // colour while the posted runnable fills in the date and requests its
                        // products.
                        getDateDetail(obj.calanderFullDate.toString())
                    }

                }

            })
        datesRecycler.adapter = monthAdapter
        datesRecycler.layoutManager = GridLayoutManager(activity, 7)


        var myPlanRecyclar = myPlanRecyclar
        var myPlanObjArrayList = ArrayList<MyPlansObj>()
        myPlansAdapter =
            MyActivePlansAdapter(requireActivity(), myPlanObjArrayList, object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, action: Int, model: Any?) {
                    // Only the REMOVE action opens a dialog, which shows the plan's name. The plan
                    // object is wrapped in a Ref.ObjectRef and handed to
                    // MonthAdapterRemoveListener together with this fragment.
                    var remObj = myPlansAdapter.getPositionData(position)
                    if (action == CommonValues.REMOVE) {
                        AppDialogs.openRemoveProductAlert(
                            requireActivity(),
                            Any(),
                            remObj!!.name,
                            MonthAdapterRemoveListener(
                                this@CartFragment,
                                Ref.ObjectRef<MyPlansObj?>().apply { element = remObj }
                            )
                        )
                    }

                }

            })
        myPlanRecyclar.adapter = myPlansAdapter
        myPlanRecyclar.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

    }

    /**
     * Sets up the initial month and both arrow buttons. Each arrow updates the year offset before
     * asking DateUtilizer for the neighbouring month, so the year offset is already correct when
     * the new label is written.
     */
    private fun calanderCotrols() {
        initCurrentMonth()
       setSafeOnClickListener(prevtMonthBtn) {
                try {
                    // The label is checked before it changes. Leaving January moves the year
                    // offset back by one, and if reading the label throws, the offset is reset to
                    // zero instead.
                    if (currentSlectedMonthTxt.text.toString().equals("January")){
                        currentYearTag--
                    }
                } catch (e: Exception) {
                    currentYearTag = 0
                }
                currentSlectedMonthTxt.text = DateUtilizer.getPreviousMonth(
                    AppUtils.getMonthsArray(),
                    currentSlectedMonthTxt.text.toString(), currentYearTag
                )
                currentMonth = DateUtilizer.getFormatedDate("MMMM", "MM", currentSlectedMonthTxt.text.toString())
                // The MM form of the new label is one-based, so subtracting one gives the
                // zero-based index that syncDayWithDate is called with.
                currentMonth = (currentMonth.toInt() - 1).toString()
                Log.e("prevtMonthBtn", " " + currentMonth)
                refreshCalancer(currentMonth)

        }


        setSafeOnClickListener(nextMonthBtn) {
                try {
                    // Leaving December moves the year offset forward by one before the label
                    // changes to the next month.
                    if (currentSlectedMonthTxt.text.toString().equals("December")){
                        currentYearTag++
                    }
                } catch (e: Exception) {
                    currentYearTag = 0
                }
                currentSlectedMonthTxt.text = DateUtilizer.getNextMonth(
                    AppUtils.getMonthsArray(),
                    currentSlectedMonthTxt.text.toString(), currentYearTag
                )
                // Unlike the previous-month button, this stores the zero-based index in a local
                // value. The currentMonth field keeps its earlier value, and only refreshCalancer
                // receives the new index.
                val nextMonth = (DateUtilizer.getFormatedDate("MMMM", "MM", currentSlectedMonthTxt.text.toString()).toInt() - 1).toString()
                refreshCalancer(nextMonth)
                Log.e("nextMonthBtn", " " + nextMonth)
        }


    }

    /**
     * The parameter shadows the currentMonth field. This method hides any open day detail,
     * rebuilds the grid for the new month, and then schedules the monthly status request that
     * recolours the grid.
     */
    private fun refreshCalancer(currentMonth: String) {
        hideDetailGreyView()
        monthAdapter.updateAll(DateUtilizer.syncDayWithDate(currentMonth.toInt(), currentYearTag))
        getMonthlyData()
    }

    private fun initCurrentMonth() {
        currentSlectedMonthTxt.text = DateUtilizer.getCurrentDate(DateUtilizer.MONTH_FORMAT)
        // Takes the second dash-separated field of today's date in DEFAULT_DATE_FORMAT as the
        // month, then reduces it by one to get the zero-based index.
        currentMonth=DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_FORMAT).split("-").get(1)
        Log.e("initCurrentMonth","1   "+DateUtilizer.getCurrentDate(DateUtilizer.DEFAULT_DATE_FORMAT).split("-").get(1))
        currentMonth=(currentMonth.toInt()-1).toString()
        Log.e("initCurrentMonth","2   "+currentMonth)
       // Schedules today's detail, which also gives selectedDate its first value.
       getDateDetail(DateUtilizer.getCurrentDate("yyyy-MM-dd"))
    }

    private fun getDateDetail(dateTxt: String) {


        // This and the other detail refreshes share the field handler, so onDestroyView cancels
        // any that are still pending. The 100 ms delay means selectedDate and the detail text
        // change only after the current call returns.
        handler.postDelayed(Runnable {
            showDetailGreyView()
            selectedDateDetailTxt.text =
                "" + DateUtilizer.getFormatedDate("yyyy-MM-dd", "MMMM dd, yyyy", dateTxt)
            selectedDate = dateTxt
            // The ad-hoc link is shown only when both date checks return false and an order
            // exists. When the checks pass but no order exists, the link keeps whatever visibility
            // it had before.
            if (!DateUtilizer.compairTwoDates(selectedDate, DateUtilizer.getCurrentDate("yyyy-MM-dd"))
                && !DateUtilizer.compairTwoDates(selectedDate, BaseApplication.orderAfterDate)) {
                if (Prefs.getBoolean(CommonValues.isOrderCreated, false)){
                    adHocBtn.visibility = View.VISIBLE
                }
            } else {
                adHocBtn.visibility = View.INVISIBLE
            }
            dataeDetailLoaderView.visibility = View.VISIBLE
            presenter.getDateDetail(
                NetworkRequest.REQUEST_DATE_DETAIL,
                DateDetailRequestModel(dateTxt)
            )
        }, 100)
    }

    private fun initView() {
        // The stored pause flag sets the button's label. The pause button's click handler then
        // uses that label as its state.
        if (Prefs.getBoolean(CommonValues.isDeliveryPaused, false)) {
            pauseDeliveryBtn.setText(R.string.resume_delivery)
        }
        // The two tabs mirror each other. Each one styles itself as selected, resets the other
        // tab, and swaps the calendar and plan containers.
        myCalanderTab.setOnClickListener {
            myPlanTab.setBackgroundColor(resources.getColor(R.color.colorWhite))
            myPlanTab.setTextColor(resources.getColor(R.color.colorPrimary))
            myCalanderTab.setBackgroundResource(R.drawable.rectangle_background)
            myCalanderTab.setTextColor(resources.getColor(R.color.colorWhite))
            mycalanderViewHolder.visibility = View.VISIBLE
            myPlanViewHolder.visibility = View.GONE
        }


        myPlanTab.setOnClickListener {
            myCalanderTab.setBackgroundColor(resources.getColor(R.color.colorWhite))
            myCalanderTab.setTextColor(resources.getColor(R.color.colorPrimary))
            myPlanTab.setBackgroundResource(R.drawable.rectangle_background)
            myPlanTab.setTextColor(resources.getColor(R.color.colorWhite))
            mycalanderViewHolder.visibility = View.GONE
            myPlanViewHolder.visibility = View.VISIBLE
        }


        walletBalanceBtn.setPaintFlags(walletBalanceBtn.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        walletBalanceBtn.setOnClickListener {
            activitySwitcher(requireActivity(), WalletActivity::class.java, null)
        }


        pauseDeliveryBtn.setOnClickListener {
            // The button's current text decides the action. The pause label opens the date-picking
            // view, reached from the calendar, and any other text asks to resume delivery through
            // the vacation dialog.
            if (pauseDeliveryBtn.text.toString().equals(getString(R.string.pause_delivery))) {
                isNavigationFromHomeScreen=false
                backToCalanderBtn.setText(R.string.my_calender)
                showPauseDeliveryView()
            } else {
                AppDialogs.openVacationAlert(
                    requireActivity(),
                    false,
                    Any(),
                    ResumeDeliveryDialogListener(this)
                )
            }

        }

        backToCalanderBtn.setOnClickListener {
            if (!isNavigationFromHomeScreen){
                showCalanderView()
            }else{
                showCalanderView()
                // Index 0 is passed to HomeActivity's changeFragment only when the pause view came
                // from the home-screen event, after the calendar view has been restored.
                HomeActivity.homeInstance.changeFragment(0,null)
            }
        }

        pickedDatetxt.setOnClickListener {
            AppDialogs.showDatePicker(requireActivity(), pickedDatetxt, ShowConfirmDialogListener(this))
            // Runs right after the picker is opened. It switches to single-day mode, clears both
            // range fields and re-evaluates the confirm button from the text the fields hold at
            // that moment.
            clearRangeMode()
        }
        pickedStartDatetxt.setOnClickListener {
            AppDialogs.showDatePicker(requireActivity(), pickedStartDatetxt, ShowConfirmDialogListener(this))
            clearSingleMode()

        }
        pickedEndDatetxt.setOnClickListener {
            // The end date can only be picked after a start date is entered. Otherwise the tap is
            // ignored.
            if (!pickedStartDatetxt.text.isNullOrBlank()) {
                AppDialogs.showDatePicker(requireActivity(), pickedEndDatetxt,
                    ShowConfirmDialogListener(this)
                )
                clearSingleMode()
            }
        }


        confirmpauseDeliveryBtn.setOnClickListener {
            // If getCurrentTimeDifference returns 3 or less, pausing is blocked with an error. The
            // ad-hoc check further down uses 3 or more as its allowed case, so a value of exactly
            // 3 blocks a pause but allows an ad-hoc order.
            if (DateUtilizer.getCurrentTimeDifference() <= 3) {
                AppDialogs.openErrorAlert(
                    requireActivity(),
                    getString(R.string.time_restriction_error_msg_vacation),
                    getString(R.string.time_restriction_msg_vacation),
                    StatusBarOnlyDialogListener(this)
                )
            } else {
                // When compairTwoDates accepts the start and end pair, the vacation dialog opens.
                // Otherwise the inline error shows for three seconds through a separate Handler.
                if (DateUtilizer.compairTwoDates(startDateStr, endDateStr)) {
                    AppDialogs.openVacationAlert(requireActivity(), true, Any(), PauseDeliveryDialogListener(this))
                } else {
                    dateErrorTxt.visibility = View.VISIBLE
                    Handler().postDelayed({
                        dateErrorTxt.visibility = View.INVISIBLE
                    }, 3000)
                }
            }

        }

        setSafeOnClickListener(resumeDelivertTxtDatedetail) {
                AppDialogs.openVacationAlert(
                    requireActivity(),
                    false,
                    Any(),
                    ResumeDeliveryDialogListener(this@CartFragment)
                )
        }


        pastBillsBtn.setOnClickListener {
            HomeActivity.homeInstance.changeFragment(3, null)
            EventBus.getDefault().postSticky(CustomEvent<Any>(EVENTS.NOTIFY_SHOW_PAST_BILLS_VIEW, true))

        }

        closeDetailHolder.setOnClickListener {
            hideDetailGreyView()
        }

        adHocBtn.setPaintFlags(adHocBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        setSafeOnClickListener(adHocBtn) {
                // Only tomorrow is time-gated, requiring getCurrentTimeDifference to be at least
                // 3. Any other selected date goes straight to the ad-hoc product screen with the
                // date in the bundle.
                if (selectedDate.equals(DateUtilizer.getTomorrowsDateFixed("yyyy-MM-dd"))) {
                    if (DateUtilizer.getCurrentTimeDifference() >= 3) {
                        var bundle = Bundle()
                        bundle.putString(CommonValues.SELECTED_AD_HOC_DATE, selectedDate)
                        activitySwitcher(requireActivity(), AdHocProductsActivity::class.java, bundle)
                    } else {
                        AppDialogs.openErrorAlert(
                            requireActivity(),
                            getString(R.string.time_restriction_error_msg), Any(), NoOpDialogListener()
                        )
                    }
                } else {
                    var bundle = Bundle()
                    bundle.putString(CommonValues.SELECTED_AD_HOC_DATE, selectedDate)
                    activitySwitcher(requireActivity(), AdHocProductsActivity::class.java, bundle)
                }
        }



        setSafeOnClickListener(cancelBtnProfie) {
                AppDialogs.openCancelPlanAlert(requireActivity(), Any(), Any(), CancelPlanDialogListener(this@CartFragment))
        }

    }

    private fun clearRangeMode() {
        isSingleDay = true
        pickedStartDatetxt.text = ""
        pickedEndDatetxt.text = ""
        showCnfirmBtn()
    }

    /**
     * Shows the confirm button and fills startDateStr and endDateStr only when the active mode has
     * its fields filled. In single-day mode both bounds get the one picked date. When the button
     * is hidden, the previously stored bounds are left in place.
     */
    fun showCnfirmBtn() {

        if (isSingleDay) {
            if (!pickedDatetxt.text.isNullOrEmpty()) {
                confirmBtnHolder.visibility = View.VISIBLE
                startDateStr =
                    DateUtilizer.getFormatedDate("MMMM dd, yyyy", "yyyy-MM-dd", pickedDatetxt.text.toString())
                endDateStr =
                    DateUtilizer.getFormatedDate("MMMM dd, yyyy", "yyyy-MM-dd", pickedDatetxt.text.toString())
                return
            }
        }

        // A single-day mode with an empty date also reaches this point. There isSingleDay makes
        // the condition false, so the button is hidden.
        if (!isSingleDay && !pickedStartDatetxt.text.isNullOrBlank()
            && !pickedEndDatetxt.text.isNullOrBlank()
        ) {
            confirmBtnHolder.visibility = View.VISIBLE
            startDateStr =
                DateUtilizer.getFormatedDate("MMMM dd, yyyy", "yyyy-MM-dd", pickedStartDatetxt.text.toString())
            endDateStr =
                DateUtilizer.getFormatedDate("MMMM dd, yyyy", "yyyy-MM-dd", pickedEndDatetxt.text.toString())
        } else {
            confirmBtnHolder.visibility = View.GONE
        }
    }

    private fun clearSingleMode() {
        isSingleDay = false
        pickedDatetxt.text = ""
        showCnfirmBtn()
    }


    private fun showCalanderView() {
        pauseDeliveryViewHolder.visibility = View.GONE
        topTabsHolder.visibility = View.VISIBLE
        // Restores the calendar tab through its own click handler, so the tab styling and
        // container visibility follow the same rules as a user tap.
        myCalanderTab.performClick()
    }

    private fun showPauseDeliveryView() {
        pauseDeliveryViewHolder.visibility = View.VISIBLE
        mycalanderViewHolder.visibility = View.GONE
        myPlanViewHolder.visibility = View.GONE
        topTabsHolder.visibility = View.GONE
    }

    private fun hideDetailGreyView() {
        deliveriesDetailHolder.visibility = View.GONE
        valuesHolderLayout.visibility = View.GONE
    }

    private fun showDetailGreyView() {
        deliveriesDetailHolder.visibility = View.VISIBLE
        valuesHolderLayout.visibility = View.VISIBLE
    }

    fun resumeDelivery() {
        presenter.resumeDelivery(NetworkRequest.REQUEST_RESUME_DELIVERY)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Registering replays any sticky CustomEvent still held, so events posted while the
        // fragment was stopped are handled here on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun refreshView(string: String) {

    }

    /**
     * Runs on the main thread only between onStart and onStop. Because the subscription is sticky,
     * the last held event of this type is delivered again on each registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(model: CustomEvent<Any>) {

        when (model.type) {
            EVENTS.NOTIFY_ADDRESS_UPDATE -> {

            }

            EVENTS.REFRESH_SCREENT_FOR_ADHOC -> {
                // Both refresh events wait half a second and then reload the selected date's
                // detail. They depend on selectedDate having been set already.
                handler.postDelayed(Runnable {
                    getDateDetail(selectedDate)
                }, 500)
            }
            EVENTS.NOTIFY_SCREEN -> {
                handler.postDelayed(Runnable {
                    getDateDetail(selectedDate)
                }, 500)
            }

            EVENTS.NOTIFY_SHOW_VACATION_MODE -> {
                // Opens the pause view and marks it as reached from the home screen, so the back
                // button also returns HomeActivity to fragment 0.
                backToCalanderBtn.setText(R.string.back)
                showPauseDeliveryView()
                isNavigationFromHomeScreen = true
            }
            EVENTS.NOTIFY_SHOW_MY_PLANS -> {
                myPlanTab.performClick()
            }
            // These two events share one reset: the year offset goes back to zero, the calendar
            // tab and a freshly built grid for the current month are shown, and monthly statuses
            // and plans are fetched again.
            EVENTS.NOTIFY_DEFAULT_VIEW->{
                currentYearTag=0
                showCalanderView()
                initMonthAdapter()
                getMonthlyData()
                getPlanData()
            }
            EVENTS.REFRESH_SCREENT -> {
                currentYearTag=0
                showCalanderView()
                initMonthAdapter()
                getMonthlyData()
                getPlanData()
            }


        }
    }

    override fun onResponse(responseObject: Any, reqCode: Int) {
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(responseObject))
        when (reqCode) {
            NetworkRequest.REQUEST_MY_PLAN -> {
                myPlanRecyclar.hideShimmerAdapter()
                var response = responseObject as MyPlansResponsModel
                // Any non-success code only shows the server message, and the plan list and Prefs
                // flags stay as they were.
                if (Integer.valueOf(response.response_code).equals(NetworkCodes.SUCCEES.nCodes)) {
                    if (response.response_obj != null && response.response_obj.size > 0) {
                        // calculateApproxPrice reads the adapter's list, so it has to run after
                        // updateAll to total the new plans.
                        myPlansAdapter.updateAll(response.response_obj as List<MyPlansObj>)
                        calculateApproxPrice()
                        noPlanTxt.visibility = View.GONE
                        myPlansListHolderView.visibility = View.VISIBLE
                        pauseDeliveryBtn.setEnabled(true)
                        pauseDeliveryBtn.setBackgroundResource(R.drawable.rounded_rectangle_app)
                        // A non-empty plan list marks an order as existing. That flag later
                        // enables cancel and lets date details show the ad-hoc link.
                        Prefs.putBoolean(CommonValues.isOrderCreated, true)
                    } else {
                        noPlanTxt.visibility = View.VISIBLE
                        myPlansListHolderView.visibility = View.GONE
                        adHocBtn.visibility = View.INVISIBLE
                        // With no plans, pausing is disabled until a reply lists plans again.
                        pauseDeliveryBtn.setEnabled(false)
                        pauseDeliveryBtn.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
                        Prefs.putBoolean(CommonValues.isOrderCreated, false)
                    }

                    enableDisableCancelPlan()
                } else {
                    AppUtils.showSnackBar(requireActivity(), response.response_message)
                }
            }
            NetworkRequest.REQUEST_PAUSE_DELIVERY -> {
                if (Integer.valueOf((responseObject as BaseResponseModel).response_code)
                        .equals(NetworkCodes.SUCCEES.nCodes)
                ) {
                    AppUtils.showToast("Pause Delivery requested Successfully")
                    // Pause and resume replies each store the flag and set the button label to
                    // match. Both then close the detail, refetch month statuses and return to the
                    // calendar.
                    Prefs.putBoolean(CommonValues.isDeliveryPaused, true)
                    pauseDeliveryBtn.setText(R.string.resume_delivery)
                    hideDetailGreyView()
                    getMonthlyData()
                    showCalanderView()
                }
            }
            NetworkRequest.REQUEST_RESUME_DELIVERY -> {
                if (Integer.valueOf((responseObject as BaseResponseModel).response_code)
                        .equals(NetworkCodes.SUCCEES.nCodes)
                ) {
                    AppUtils.showToast("Resume Delivery requested Successfully")
                    Prefs.putBoolean(CommonValues.isDeliveryPaused, false)
                   pauseDeliveryBtn.setText(R.string.pause_delivery)
                    hideDetailGreyView()
                    getMonthlyData()
                    showCalanderView()
                }
            }
            NetworkRequest.REQUEST_MONTHLY_DATA -> {
                // Both loaders are hidden before the reply is checked, so a failed code still
                // clears them. On success the presenter merges the reply into the adapter's
                // current cells, and the merged list replaces them.
                calanderLoaderView.visibility = View.INVISIBLE
                dataeDetailLoaderView.visibility = View.INVISIBLE
                var response = responseObject as MonthlyDataResponse
                if (Integer.valueOf(response.response_code).equals(NetworkCodes.SUCCEES.nCodes)) {
                    if (response.response_obj!=null){
                    monthAdapter.updateAll(
                        presenter.getUpdatedMonthlyList(
                            response.response_obj, monthAdapter.dataList
                        )
                    )
                }
                }

            }
            NetworkRequest.REQUEST_DATE_DETAIL -> {
                dataeDetailLoaderView.visibility = View.INVISIBLE
                var response = responseObject as DateDetailResonseModel
                if (Integer.valueOf(response.response_code).equals(NetworkCodes.SUCCEES.nCodes)) {
                    // A null object or an empty product list shows the no-plan message. Otherwise
                    // a new product adapter is built for the date's type.
                    if (response.response_obj != null && !response.response_obj.products.isNullOrEmpty()) {
                        setDteaProductAdapter(response.response_obj.products, response.response_obj.type)
                        dateProductRecyclar.visibility = View.VISIBLE
                        noActivePlanTxt.visibility = View.GONE
                    } else {
                        dateProductRecyclar.visibility = View.GONE
                        noActivePlanTxt.visibility = View.VISIBLE
                    }
                }
            }
            // Skip, resume-day and remove-ad-hoc replies share handling. Success reloads the
            // current date's detail, and failure either opens the delivery-too-soon dialog or
            // shows a toast.
            NetworkRequest.REQUEST_RERSUME_DAY,
            NetworkRequest.REQUEST_REMOVE_AD_HOC_PRODUCT,
            NetworkRequest.REQUST_SKIP_DAY
            -> {
                dataeDetailLoaderView.visibility = View.INVISIBLE
                var response = responseObject as UpdatePlaneResponseModel
                if (Integer.valueOf(response.response_code).equals(NetworkCodes.SUCCEES.nCodes)) {
                    getDateDetail(selectedDate)
                } else {
                    // The dialog's only action makes the status bar transparent again, the same as
                    // in the cancel and remove branches below.
                    if (response.response_obj.error_type.equals("NEXT_DELIVERY_IS_VERY_SOON")) {
                        AppDialogs.openErrorAlert(requireActivity(), response.response_message,
                            getString(R.string.str_opps_plan_cannot_be_updatetd),object : OnBottomDialogItemListener<Any>{
                                override fun onItemClick(
                                    view: View,
                                    position: Int,
                                    action: Int,
                                    model: Any
                                ) {
                                    AppUtils.makeStatusBarTransparent(requireActivity())
                                }

                            })
                    } else {
                        AppUtils.showToast(response.response_message)
                    }
                }

            }
            NetworkRequest.REQUEST_CANCEL_PLAN -> {
                var response = responseObject as UpdatePlaneResponseModel
                // This branch compares the code directly, without the Integer.valueOf wrapping
                // used by the branches above.
                if (response.response_code == NetworkCodes.SUCCEES.nCodes) {
                    Prefs.putBoolean(CommonValues.isOrderCreated, false)
                    enableDisableCancelPlan()
                    try {
                        // Clears the pending category statuses and the local cart database. Any
                        // exception is swallowed so that the refresh event below is still posted.
                        BaseApplication.categoryPendingStatusArray.clear()
                        CartUtils.clearDatabase(requireActivity())
                    } catch (e: Exception) {
                    }
                    // This fragment is itself registered, so it also receives REFRESH_SCREENT and
                    // resets its own calendar and plans. Not sticky, so no later start replays it.
                    EventBus.getDefault().post(CustomEvent<Any>(EVENTS.REFRESH_SCREENT, true))
                } else {
                    if (response.response_obj.error_type.equals("NEXT_DELIVERY_IS_VERY_SOON")) {
                        AppDialogs.openErrorAlert(requireActivity(), response.response_message,
                            getString(R.string.str_opps_plan_cannot_be_updatetd),object : OnBottomDialogItemListener<Any>{
                                override fun onItemClick(
                                    view: View,
                                    position: Int,
                                    action: Int,
                                    model: Any
                                ) {
                                    AppUtils.makeStatusBarTransparent(requireActivity())
                                }

                            })
                    } else {
                        AppUtils.showToast(response.response_message)
                    }
                }
            }
            NetworkRequest.REQUEST_REMOVE_PRODUCT -> {
                var response = responseObject as UpdatePlaneResponseModel
                if (response.response_code == NetworkCodes.SUCCEES.nCodes) {
                    // On success the calendar and plan list are rebuilt and refetched. A sticky
                    // category refresh is posted, so a subscriber that registers later still
                    // receives it.
                    initMonthAdapter()
                    getMonthlyData()
                    getPlanData()
                    EventBus.getDefault().postSticky(CustomEvent<Any>(EVENTS.REFRESH_SCREENT_FOR_CATEGORY, true))
                } else {
                    if (response.response_obj.error_type.equals("NEXT_DELIVERY_IS_VERY_SOON")) {
                        AppDialogs.openErrorAlert(requireActivity(), response.response_message,
                            getString(R.string.str_opps_plan_cannot_be_updatetd),object : OnBottomDialogItemListener<Any>{
                                override fun onItemClick(
                                    view: View,
                                    position: Int,
                                    action: Int,
                                    model: Any
                                ) {
                                    AppUtils.makeStatusBarTransparent(requireActivity())
                                }

                            })
                    } else {
                        AppUtils.showToast(response.response_message)
                    }
                }
            }

        }


    }






    /**
     * Builds a new adapter for each date reply. selectedDate goes both to the constructor and to
     * selectedDateIs after the layout manager is set. Each product action opens its own
     * confirmation dialog with the product held in a Ref.ObjectRef.
     */
    private fun setDteaProductAdapter(
        dataList: List<DateDetailResonseModel.ResponseObj.Product>,
        type: String
    ) {
        var productAdapter: DateProductAdapter
        var recylarView = dateProductRecyclar
        productAdapter = DateProductAdapter(
            requireActivity(), type, dataList as ArrayList<DateDetailResonseModel.ResponseObj.Product>,
            object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, action: Int, model: Any?) {
                    var model = model as DateDetailResonseModel.ResponseObj.Product
                    // SKIP_THIS_DAY, RESUME_THIS_DAY and REMOVE_THIS_OT each open a dialog naming
                    // the product and its formatted delivery date. Any other action does nothing.
                    if (action == CommonValues.SKIP_THIS_DAY) {
                        AppDialogs.openSkipAlert(
                            requireActivity(),
                            true,
                            "Do you want to pause the delivery of the " + model.product_name + " for the " + formatedDate(
                                model.delivery_date
                            ) + "?",
                            SkipDayDialogListener(this@CartFragment,
                                Ref.ObjectRef<DateDetailResonseModel.ResponseObj.Product>().apply { element = model }
                            )
                        )
                    } else if (action == CommonValues.RESUME_THIS_DAY) {
                        AppDialogs.openSkipAlert(
                            requireActivity(),
                            false,
                            "Do you want to resume the delivery of the " + model.product_name + " for the " + formatedDate(
                                model.delivery_date
                            ) + "?",
                            ResumeDayDialogListener(this@CartFragment, Ref.ObjectRef<DateDetailResonseModel.ResponseObj.Product>().apply { element = model })
                        )
                    } else if (action == CommonValues.REMOVE_THIS_OT) {
                        AppDialogs.openRemoveAdHocAlert(
                            requireActivity(),
                            true,
                            "Do you want to remove the delivery item " + model.product_name + " for the " + formatedDate(
                                model.delivery_date
                            ) + "?",
                            RemoveAdHocDialogListener( this@CartFragment, Ref.ObjectRef<DateDetailResonseModel.ResponseObj.Product>().apply { element = model })

                        )

                    }
                }

            },
            selectedDate
        )
        recylarView.adapter = productAdapter

        recylarView.layoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.VERTICAL,
            false
        )
        productAdapter.selectedDateIs(selectedDate)
    }

    /**
     * Reformats a yyyy-MM-dd delivery date into the MMMM dd,yyyy pattern, with no space after the
     * comma. If the conversion throws, the original string is returned unchanged, including null.
     */
    private fun formatedDate(deliveryDate: String?): Any? {
        try {
            return DateUtilizer.getFormatedDate("yyyy-MM-dd", "MMMM dd,yyyy", deliveryDate)
        } catch (e: Exception) {
        }
        return deliveryDate
    }

    /**
     * Adds the monthly prices as floats. For example, prices "100" and "50" give 150.0, shown
     * after the currency symbol. A price that is not numeric throws NumberFormatException out of
     * this method. The wallet text is refreshed afterwards.
     */
    private fun calculateApproxPrice() {
        var total = 0.0
        var productsList = myPlansAdapter.dataList!!
        for (i in productsList.indices) {
            total = total + (productsList.get(i).monthly_price.toFloat())
        }
        approxMonthlyTotal.text = getString(R.string.str_rupeee_symbol) + total
        setWalletAmount()
    }

    /**
     * Shows the stored wallet amount with the currency symbol, read from the application's
     * preference.
     */
    private fun setWalletAmount() {
        wallteBalanceTxt.text =
            getString(R.string.str_rupeee_symbol) + BaseApplication.instance.getWalletAmountePrefrence()
    }


    companion object {
        @JvmStatic
        fun newInstance(): CartFragment {
            var frag = CartFragment()
            return frag
        }

        /**
         * Set in onViewCreated. Reading it before any view has been created throws, because the
         * property is lateinit.
         */
        lateinit var instance: CartFragment
    }

    /**
     * This ignores reqCode, so every request the presenter reports swaps the pause confirm button
     * for its loader, not only the pause request.
     */
    override fun showProgress(reqCode: Int) {
        loaderViewPauseDelivery.visibility = View.VISIBLE
        confirmpauseDeliveryBtn.visibility = View.GONE
    }

    override fun hideProgress(reqCode: Int) {
        loaderViewPauseDelivery.visibility = View.GONE
        confirmpauseDeliveryBtn.visibility = View.VISIBLE
    }

    override fun noResult() {

    }

    /**
     * A failed request clears the detail and calendar loaders and the plan shimmer.
     */
    override fun onError(it: Throwable) {
        try {
            dataeDetailLoaderView.visibility = View.INVISIBLE
            calanderLoaderView.visibility = View.INVISIBLE
            myPlanRecyclar.hideShimmerAdapter()
        } catch (e: Exception) {
        }
    }

    override fun setPresenter(presenter: BasePresenter<*>) {
    }
}
