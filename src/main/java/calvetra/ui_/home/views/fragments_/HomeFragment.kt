/*
 * Renders the home screen: a swipeable banner carousel, shortcut tiles (ad hoc product, wallet,
 * about, vacation mode, contact, share) and a wallet balance line, all filled from one home-data
 * request. Dagger injects the presenter in onActivityInject, and onViewCreated wires the views and
 * banner adapter before scheduling that request. The presenter's reply comes back through
 * onResponse, which stores the wallet amount, order date, plan flag and referrer code and fills
 * the banners. Pull-to-refresh and two sticky EventBus events re-run the same request. State is
 * shared through Prefs (isOrderCreated), BaseApplication and HomeActivity.getHomeInstance(), which
 * switches tabs.
 */
package calvetra.ui_.home.views.fragments_

import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreFragment
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.HomeBannersAdapter
import calvetra.ui_.home.adapter_.HomeCategoriesAdapter
import calvetra.ui_.home.adapter_.HomeFeaturedAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.response.HomeDataResponseModel
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.views.TermsConditionsActivity
import calvetra.ui_.settings.views.wallet.WalletActivity

import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.google.gson.Gson

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_home_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements HomeView so the presenter can report back through onResponse, showProgress and
 * hideProgress.
 */
class HomeFragment : CoreFragment(), HomeView {
    /**
     * Assigned by Dagger in onActivityInject; the delayed request in getHomeData reads it, so
     * injection must happen before that callback runs or lateinit access throws.
     */
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Created in initTopBanners during onViewCreated; onResponse later pushes banners into it with
     * updateAll.
     */
    lateinit var homeBannerAdapter: HomeBannersAdapter
    lateinit var homeFeaturedAdapter: HomeFeaturedAdapter
    lateinit var homeCategoriesAdapter: HomeCategoriesAdapter

    /**
     * Builds the home component on top of the app component, injects this fragment and then
     * attaches it as the presenter's view.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(getAppcomponent()).homeModule(HomeModule()).build().inject(
            this
        )
        presenter.attachView(this)
    }

    /**
     * These four HomeView callbacks are left empty; request results are handled in onResponse.
     */
    override fun noResult() {
    }

    override fun onError(it: Throwable) {
    }

    override fun refreshView(string: String) {
    }

    override fun setPresenter(presenter: BasePresenter<*>) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot lets the container attach the returned view itself.
        return inflater.inflate(R.layout.fragment_home_screen, container, false)
    }

    var TAG: String = HomeFragment::class.java.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores this fragment in the companion's field, which stays null until a home view
        // has been created.
        instance = this
        log(this, TAG)
        // The banner adapter must exist before the response arrives, so the views and banners are
        // set up before the request is scheduled.
        initViews()
        initTopBanners()
        getHomeData()
        initSwipeRefresh()
        getScrollerInit()
    }

    /**
     * A pull starts a new request; the spinner is stopped in onResponse and in hideProgress.
     */
    private fun initSwipeRefresh() {
        swipeRefreshHome.setOnRefreshListener {
            getHomeData()
        }
    }

    /**
     * Read only in the scroll listener; while it is true, scroll changes leave the logo alone.
     */
    private var scrollingFromHeaderClick = false
    private fun getScrollerInit() {
        val scrollBoundsOfReclyler = Rect()
        homeScroller.getHitRect(scrollBoundsOfReclyler)
        // Show the logo in the home screen once scrolled down, hide it again at the top
        homeScroller.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // NestedScrollView allows only one direct child, so this loop body normally runs
                // once per scroll event.
                val childCount = homeScroller.childCount
                for (i in 0 until childCount) {
                    val child = homeScroller.getChildAt(i)
                    if (!scrollingFromHeaderClick) {
                        val viewCurrentScrollPositionOFfset = Rect()
                        homeScroller.getHitRect(viewCurrentScrollPositionOFfset)

                        // Any downward movement shows the logo, for example oldScrollY 120 and
                        // scrollY 180 calls animateToShowLogo(true).
                        if (scrollY > oldScrollY) {
                                Log.i("TAG", "Scroll DOWN      " + scrollY)
                                HomeActivity.getHomeInstance().animateToShowLogo(true)
                        }
                        if (scrollY < oldScrollY) {
                            Log.i("TAG", "Scroll UP         " + scrollY)
                        }

                        // Only an exact return to the top (scrollY 0) hides the logo; scrolling up
                        // elsewhere just logs.
                        if (scrollY == 0) {
                            Log.i("TAG", "TOP SCROLL")
                            HomeActivity.getHomeInstance().animateToShowLogo(false)
                        }

                        if (scrollY == v.measuredHeight - v.getChildAt(0).measuredHeight) {
                            Log.i("TAG", "BOTTOM SCROLL")
                        }
                    }
                }
            }
        })

    }

    private fun initViews() {
        // OR-ing keeps the flags already set on each text view's paint and adds underlining.
        addadhocProductViewBtn.paintFlags= addadhocProductViewBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewaboutBtn.paintFlags= viewaboutBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        addviewWalletBtn.paintFlags= addviewWalletBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewShareBtn.paintFlags= viewShareBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Html.fromHtml turns markup held in the string resources into styled text.
        checkoutVacationModetxt.setText(Html.fromHtml(getString(R.string.check_out_vacation_mode)))
        adHocText.setText(Html.fromHtml(getString(R.string.add_ad_hoc_product)))
        addtowalletText.setText(Html.fromHtml(getString(R.string.my_wallet)))
        // If reading the stored wallet amount throws, the exception is swallowed and the text
        // keeps its layout value.
        try {
            addtowalletAmountText.setText(
                getString(R.string.str_rupeee_symbol)+BaseApplication.getInstance().walletAmountePrefrence)
        }catch (_:Exception){
        }
        // Opens tab 2 only when isOrderCreated is true; onResponse sets that flag once the server
        // reports an active plan. Otherwise a toast is shown.
        adHocHolderHome.setOnClickListener {
            if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                HomeActivity.getHomeInstance().changeFragment(2, null)
            } else {
                AppUtils.showToast(getString(R.string.you_have_no_active_plan))
            }
        }
        addWalletHolderHome.setOnClickListener {
            activitySwitcher(activity!!, WalletActivity::class.java, null)
        }
        aboutViewHolderHome.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE, CommonValues.ABOUT)
            activitySwitcher(activity!!, TermsConditionsActivity::class.java, bundle)
        }
        // Behind the same plan check; the event is posted sticky, so a subscriber that registers
        // after the tab switch still receives it.
        vacationModeViewHolderHome.setOnClickListener {
            if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                HomeActivity.getHomeInstance().changeFragment(2, null)
                EventBus.getDefault().postSticky(
                    CustomEvent(
                        EVENTS.NOTIFY_SHOW_VACATION_MODE, true
                    )
                )
            } else {
                AppUtils.showToast(getString(R.string.you_have_no_active))
            }
        }
        contactUsHomeBtn.setSafeOnClickListener {
            // When a dialog item is clicked, the listener makes the status bar transparent again.
            AppDialogs.openContactUsAlert(activity!!, Any(), Any(), object : OnBottomDialogItemListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                    AppUtils.makeStatusBarTransparent(activity!!)
                }
            })
        }



        shareAppHomeBtn.setSafeOnClickListener {
            AppUtils.shareIntent(activity!!)
        }






    }

    /**
     * Posts the request to the current thread's looper after 1000 ms. Each call schedules its own
     * request, so two refreshes within a second send two requests.
     */
    fun getHomeData() {
        Handler().postDelayed({
            presenter.requestHomeData(NetworkRequest.REQUEST_HOME_DATA)
        }, 1000)
    }

    private fun initFeaturedAdapter() {
        homeFeaturedItemsRecyclar.showShimmerAdapter()
        homeFeaturedAdapter =
            HomeFeaturedAdapter(activity!!, ArrayList(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {

                    }
                })
        homeFeaturedItemsRecyclar.adapter = homeFeaturedAdapter
        homeFeaturedItemsRecyclar.layoutManager =
            LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
    }

    /**
     * Banners scroll horizontally, and PagerSnapHelper stops each fling on a single page.
     */
    private fun initTopBanners() {
        homeBannerAdapter =
            HomeBannersAdapter(activity!!, ArrayList(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {

                      // Assumes the clicked position always maps to a model.
                      val model= homeBannerAdapter.getPositionData(position)!!
                        // LOW_BALANCE opens the wallet; otherwise CATEGORY or PRODUCT switch to
                        // tab 1 and post a sticky event carrying ref_id for that tab to act on.
                        // Other or empty banner types do nothing.
                        if (model.type == "LOW_BALANCE"){
                            activitySwitcher(activity!!, WalletActivity::class.java, null)
                        }else if (!model.banner_type.isNullOrEmpty()){
                            if (model.banner_type == "CATEGORY"){
                                HomeActivity.getHomeInstance().changeFragment(1, null)
                                EventBus.getDefault().postSticky(CustomEvent(EVENTS.OPEN_PARTICULAR_CATEGORY,model.ref_id))

                            }else if (model.banner_type == "PRODUCT"){
                                HomeActivity.getHomeInstance().changeFragment(1, null)
                                EventBus.getDefault().postSticky(CustomEvent(EVENTS.OPEN_PARTICULAR_PRODUCT,model.ref_id))
                            }
                        }
                    }
                })
        homeBannerRecyclar.adapter = homeBannerAdapter
        homeBannerRecyclar.layoutManager =
            LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(homeBannerRecyclar)
    }

    /**
     * Handles only REQUEST_HOME_DATA replies and branches on the server code: success, expired
     * session, or any other code shown as a snackbar.
     */
    override fun onResponse(result: Any, reqCode: Int) {
        log(this, TAG + "   " + Gson().toJson(result))
        if (reqCode == NetworkRequest.REQUEST_HOME_DATA) {
            // Stops the refresh spinner whatever the response code.
            swipeRefreshHome.setRefreshing(false)
            val model = result as HomeDataResponseModel
            if (model.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (model.response_obj != null) {
                    try {
                        BaseApplication.getInstance().saveWalletAmountPrefrence(model.response_obj.wallet_amount)
                        addtowalletAmountText.setText(getString(
                            R.string.str_rupeee_symbol)+BaseApplication.getInstance().walletAmountePrefrence)
                    } catch (_: Exception) {
                    }

                    try {
                        // A null date or the literal "Invalid date" leaves the previously stored
                        // orderAfterDate in place.
                        if (model.response_obj.order_after_date!= null && model.response_obj.order_after_date!="Invalid date"){
                            BaseApplication.orderAfterDate = (model.response_obj.order_after_date)
                        }
                    }catch (_: Exception){

                    }
                   // An empty or missing banner list keeps whatever the adapter already shows; the
                   // page indicator is attached only after real banners arrive.
                   if(!model.response_obj.banners.isNullOrEmpty() && model.response_obj.banners.size>0){
                       homeBannerAdapter.updateAll(model.response_obj.banners)
                       indicator.attachToRecyclerView(homeBannerRecyclar)
                   }
                    // A true active_plan sets the flag the tiles check and switches to tab 0;
                    // false does not clear a flag set earlier.
                    if (model.response_obj.active_plan) {
                        Prefs.putBoolean(CommonValues.isOrderCreated, true)
                        HomeActivity.getHomeInstance().changeFragment(0, null)
                    }
                    // Null, empty and the literal "undefined" are all stored as an empty referrer
                    // code.
                    if (model.response_obj.refer_code.isNullOrEmpty() || model.response_obj.refer_code == "undefined") {
                        Prefs.putString(CommonValues.MY_REFERRER_CODE, "")
                    }else{
                        Prefs.putString(CommonValues.MY_REFERRER_CODE, model.response_obj.refer_code)
                    }

                }

            } else if (model.response_code == NetworkCodes.SESSION.nCodes) {
                // The snackbar is shown before logoutUser runs.
                AppUtils.showSnackBar(
                    activity!!,
                    getString(R.string.str_session_expired)
                )
                logoutUser()
            } else {
                AppUtils.showSnackBar(activity!!, model.response_message)
            }
        }
    }


    /**
     * Exceptions while showing the shimmer are ignored.
     */
    override fun showProgress(reqCode: Int) {
        try {
            homeFeaturedItemsRecyclar.showShimmerAdapter()
        } catch (_: Exception) {
        }
    }

    /**
     * Exceptions here are ignored, so a failure in the first call also skips hiding the shimmer.
     */
    override fun hideProgress(reqCode: Int) {
        try {
            swipeRefreshHome.setRefreshing(false)
            homeFeaturedItemsRecyclar.hideShimmerAdapter()
        } catch (_: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscription lasts from onStart to onStop; on registering, the latest sticky CustomEvent
        // is delivered at once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Being sticky, it also receives events posted for other screens,
     * such as OPEN_PARTICULAR_CATEGORY; types not listed in the when fall through and are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {
        Log.d(TAG + "    onMessage", " " + event.type)
        Log.d(TAG + "    onMessage", " " + event.payload)
        when (event.type) {
            EVENTS.NOTIFY_CART_UPDATE -> {


            }
            // Both refresh events simply repeat the delayed home-data request.
            EVENTS.NOTIFY_REFRESH_HOME_FRAGMENT -> {
                getHomeData()
            }
            EVENTS.NOTIFY_CART_ITEM_REMOVED -> {

            }
            EVENTS.REFRESH_SCREENT->{
                getHomeData()
            }

        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }

        /**
         * Remains null until a home view has been created, and then refers to the most recently
         * created fragment.
         */
        var instance: HomeFragment? = null
    }


}
