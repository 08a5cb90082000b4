/*
 * Runs the home screen: a ViewPager of fragment pages, a horizontal RecyclerView of bottom tabs
 * that drives it, toolbar buttons that open the profile and notification screens, and handling for
 * results from the injected presenter. In onCreate the pager and its page listener are built
 * before the tabs, and the default tab is chosen after both exist, because selecting a page calls
 * into tabAdapter. Network results come back through onResponse, keyed by request code, and are
 * mostly stored in Prefs as JSON. EventBus delivery is active only between onStart and onStop, and
 * each handled sticky event is cleared afterwards.
 */
package calvetra.ui_.home.views

import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.ADLocation
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnCallBackHandler
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.MyTracker
import calvetra.db_.AppDatabase
import calvetra.db_.address.AddressUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.BottomTabsAdapter
import calvetra.ui_.home.adapter_.pager_adapter.GoogleFragmentPageAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.FragmentsData
import calvetra.ui_.home.model.request.RequestVerfyLocation
import calvetra.ui_.home.model.response.AvailableSlotsResponseModel
import calvetra.ui_.home.model.response.CurrentOrderResponseModel
import calvetra.ui_.home.model.response.VerifyLocationRespone
import calvetra.ui_.settings.model.AddressListResponse
import calvetra.ui_.settings.views.notification.NotificationScreenActivity
import calvetra.ui_.settings.views.profile.ProfileActivity
import calvetra.ui_.settings.views.wallet.WalletActivity

import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : CoreActivity(), NavigationView.OnNavigationItemSelectedListener, HomeView, MyTracker.ADLocationListener {

    /**
     * Filled by the Dagger component in onActivityInject, which also attaches this activity as the
     * presenter's view; onCreate uses it at once, so injection must have run before then.
     */
    @Inject
    lateinit var presenter: HomePresenter

    /**
     * Only whereIAM writes this, and a null fix leaves the previous value in place.
     */
    private var mDefaultLocation: LatLng? = null

    private var addDatabase: AppDatabase? = null


    /**
     * homeInstance holds the most recently created HomeActivity, set at the start of onCreate; it
     * is lateinit, so reading it before any instance is created throws
     * UninitializedPropertyAccessException.
     */
    companion object {

        // The JVM getter is renamed so that getHomeInstance(), the form the callers use, can stand beside it.
        @get:JvmName("currentHomeInstance")
        lateinit var homeInstance: HomeActivity
        fun getHomeInstance(): HomeActivity = homeInstance
    }

    var viewList = ArrayList<FragmentsData>()
    lateinit var adapterHomePager: GoogleFragmentPageAdapter
    lateinit var action: Runnable
    var TAG = "HomeActivity"


    /**
     * Only showBackButton(true) writes this, and hiding the button leaves it unchanged; selecting
     * page 1 re-applies the stored value.
     */
    var isBackButtonVisible = false

    private var isCategoryDetailVesible = false
    private var isFromHomeScreen = false


    lateinit var tabAdapter: BottomTabsAdapter
    /**
     * Used by repeatAnimation, which dereferences it with !!, so it and action must be assigned
     * before that call.
     */
    var avd: AnimatedVectorDrawable? = null


    /**
     * The synthetic view references used throughout (view_pager, bottomNavigationPager, the
     * toolbar buttons and titles) resolve against this layout.
     */
    override fun getScreenUi(): Int {
        return R.layout.activity_main
    }

    override fun noResult() {

    }

    override fun setPresenter(presenter: BasePresenter<*>) {

    }

    override fun onError(error: Throwable) {

    }

    override fun showProgress(reqCode: Int) {

    }

    override fun hideProgress(reqCode: Int) {

    }

    /**
     * Any exception while building the LatLng is swallowed, so a bad location update never reaches
     * the caller.
     */
    override fun whereIAM(loc: ADLocation?) {

        try {
            if (loc != null)
                mDefaultLocation = LatLng(loc.lat, loc.longi)


        } catch (e: Exception) {
        }

    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        TODO("not implemented")
    }


    // Height of the on-screen navigation bar, or 0 when the device has hardware menu/back keys
    private fun getNavHeight(): Int {
        // Returns 0 below API 19 and when the dimension cannot be found; getIdentifier returns 0
        // for a missing name, which fails the > 0 check. The bar height is returned only when the
        // device has neither a permanent menu key nor a back key. For example, a 48dp dimension at
        // density 3.0 gives 144 px.
        if (Build.VERSION.SDK_INT < 19) {
            return 0
        }
        try {
            val usingId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (usingId > 0) {
                val hasMenuKey = ViewConfiguration.get(applicationContext).hasPermanentMenuKey()
                val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
                if (!hasMenuKey && !hasBackKey) {
                    return resources.getDimensionPixelSize(usingId)
                }
            }
        } catch (e: Exception) {
            return 0
        }

        return 0
    }

    /**
     * Each branch casts result to the model for its request code, so a code paired with a
     * different model throws ClassCastException. A branch acts only when response_code equals the
     * success code and response_obj is not null.
     */
    override fun onResponse(result: Any, reqCode: Int) {

        Log.e(TAG, "" + Gson().toJson(result))

        if (reqCode == NetworkRequest.REQUEST_CURRENT_ORDER) {
            val responseModel = result as CurrentOrderResponseModel
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseModel.response_obj != null) {
                    if (!responseModel.response_obj.order_id.equals("")) {
                    }
                }
            }
        } else if (reqCode == NetworkRequest.REQUEST_VERIFY_LOCATION) {
            val responseModel = result as VerifyLocationRespone
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseModel.response_obj != null) {
                    // When the address lies outside the service area, the alert is shown first and
                    // then the recent address is removed, so it cannot be reused.
                    if (!responseModel.response_obj.is_inside) {
                        showServiceAlert()
                        AddressUtils.removeRercentAddress(this)
                    }
                }
            }
        } else if (reqCode == NetworkRequest.REQUEST_ALL_ADDRESSES) {
            val responseModel = result as AddressListResponse
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                // Only a non-empty list replaces SAVED_ADDRESSES, so an empty reply keeps the
                // previously saved list. The log line reads it back through BaseApplication to
                // show what is stored.
                if (responseModel.response_obj != null && !responseModel.response_obj.isEmpty()) {
                    Prefs.putString(CommonValues.SAVED_ADDRESSES, "" + com.google.gson.Gson().toJson(responseModel.response_obj))
                    Log.e("Saved Address ", " " + com.google.gson.Gson().toJson(BaseApplication.instance.getMyAddresses()))

                }
            }

        } else if (reqCode == NetworkRequest.GET_AVAILABLE_TIME_SLOT) {
            val responseModel = result as AvailableSlotsResponseModel
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                // The whole response model is stored under AVAILABLE_SLOTS, not only the slot
                // list, and only when at least one slot came back.
                if (responseModel.response_obj != null && responseModel.response_obj.size > 0) {
                    Prefs.putString(CommonValues.AVAILABLE_SLOTS, com.google.gson.Gson().toJson(responseModel))
                }
            }
        }

    }

    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(appcomponent).homeModule(HomeModule()).build().inject(this)
        presenter.attachView(this)
    }

    /**
     * The database singleton and the network listener are released before super.onDestroy().
     */
    override fun onDestroy() {
        AppDatabase.destroyInstance()
        unregisterNetworkChanges()
        super.onDestroy()
    }


    /**
     * Order matters here. homeInstance is set first, so code reached from these calls can find the
     * activity. initPager registers the page listener and initBottomTabs creates tabAdapter, and
     * both must come before showDefaultTab, because its setCurrentItem can fire onPageSelected,
     * which uses tabAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeInstance = this


        initToolbar()
        clickCalls()
        initPager()
        initBottomTabs()
        showDefaultTab()
        captureInfo()
        intNetworkListner()
        Prefs.putBoolean(CommonValues.IS_LOGEDIN, true)

        getAvailableSlots()

        // With WALLET_ADDED the wallet screen opens, and with ORDER_UPDATE the pager moves to page
        // 2. Any other value, or a missing one, does nothing, because a null String compares
        // unequal in the nullable equals.
        if (intent.hasExtra("ACTION_CODE")) {
            if (intent.getStringExtra("ACTION_CODE").equals("WALLET_ADDED")) {
                activitySwitcher(this, WalletActivity::class.java, null)
            } else {
                if (intent.getStringExtra("ACTION_CODE").equals("ORDER_UPDATE")) {
                    changeFragment(2, null)
                    // Posted once the pager has built its pages: this screen's own handler clears
                    // sticky events, so the page at position 2 must already be registered.
                    view_pager.post { EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_SHOW_MY_PLANS, true)) }
                }
            }
        }


    }

    private fun getAvailableSlots() {
        presenter.getAvailableTimeSlots(NetworkRequest.GET_AVAILABLE_TIME_SLOT)
    }

    private fun getImtentData() {
    }

    private fun goNext() {
    }

    /**
     * The profile and notification buttons each open their screen through
     * activitySwitcherWitAnimation, passing the tapped button and an empty Bundle.
     */
    private fun initToolbar() {
        AppUtils.makeStatusBarTransparent(this)
        top_image_view.visibility = View.VISIBLE
        toolbarOtherIconHolder.visibility = View.VISIBLE

        toolbarProfileBtn.setOnClickListener {
            activitySwitcherWitAnimation(this, ProfileActivity::class.java, toolbarProfileBtn, Bundle())
        }
        toolbarNotificationBtn.setOnClickListener {
            activitySwitcherWitAnimation(this, NotificationScreenActivity::class.java, toolbarNotificationBtn, Bundle())

        }
    }

    private fun clickCalls() {
    }

    /**
     * The reply is handled in the REQUEST_ALL_ADDRESSES branch of onResponse.
     */
    private fun getMyAddress() {
        presenter.getMyAddresses(NetworkRequest.REQUEST_ALL_ADDRESSES)
    }

    private fun captureInfo() {
        presenter.captureInfo(NetworkRequest.REQUEST_CAPTURE_INFO, AppUtils.getCaptureInfoData())
    }


    /**
     * A tap hides the keyboard and moves the pager to the same position, so tab index and page
     * index must match one to one. Position 2 also posts a sticky NOTIFY_DEFAULT_VIEW, so that
     * page receives it even if it registers later. The shimmer placeholder is hidden 2000 ms later
     * by a Handler bound to the main looper, since this runs from onCreate.
     */
    private fun initBottomTabs() {
        bottomNavigationPager.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)


        tabAdapter = BottomTabsAdapter(this, presenter.getTabList(this), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, item: Any?) {
                AppUtils.hideKeyboard(view)

                view_pager.currentItem = position
                if (position == 2) {
                    EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_DEFAULT_VIEW, true))

                }
            }
        })


        bottomNavigationPager.adapter = tabAdapter
        bottomNavigationPager.showShimmerAdapter()
        Handler().postDelayed({
            bottomNavigationPager.hideShimmerAdapter()
        }, 2000)


    }

    /**
     * With offscreenPageLimit 3, every page within three positions of the current one stays alive,
     * so pages 0 to 3 handled below are never destroyed by paging. isSaveFromParentEnabled false
     * keeps the pager out of the parent's saved view state.
     */
    private fun initPager() {

        adapterHomePager = GoogleFragmentPageAdapter(this.supportFragmentManager)
        view_pager.adapter = adapterHomePager
        view_pager.isSaveFromParentEnabled = false
        view_pager.offscreenPageLimit = 3

        if (view_pager != null) {
            view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


                }

                override fun onPageSelected(position: Int) {
                    // Both adapters are notified on every selection, so page contents and the tab
                    // highlight are redrawn together.
                    adapterHomePager.notifyDataSetChanged()
                    tabAdapter.notifyDataSetChanged()

                    // Only page 1 uses the stored back-button flag; every other handled page
                    // restores the profile button. Positions above 3 leave the toolbar unchanged.
                    when (position) {
                        0 -> {
                            showBackButton(false)
                        }
                        1 -> {
                            showBackButton(isBackButtonVisible)

                        }
                        2 -> {

                            showBackButton(false)

                        }
                        3 -> {
                            showBackButton(false)


                        }
                    }

                }
            })
        }
    }

    /**
     * When isOrderCreated is true the pager opens on page 0, otherwise on page 1, for example page
     * 1 for a user who has not created an order; refreshView keeps the tab highlight on the same
     * index.
     */
    private fun showDefaultTab() {
        if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
            view_pager.setCurrentItem(0)
            tabAdapter.refreshView(0)
        } else {
            view_pager.setCurrentItem(1)
            tabAdapter.refreshView(1)
        }
    }


    /**
     * Because onMessage is a sticky subscriber, the latest sticky event of each type posted while
     * the activity was stopped is delivered on registration here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Runs on the main thread. Only NETWORK_CONNECTION_CALLBACK acts, and its payload must be a
     * Boolean or the cast throws. removeStickyEvent runs after every event type, so the same
     * sticky event is not handled again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {

        Log.d("onMessage", " HOME SCREEN " + event.type)
        Log.d("onMessage", " HOME SCREEN " + event.payload)
        when {
            event.type == EVENTS.MOCK_LOCATION_NOTIFIER -> {

            }

            event.type == EVENTS.NOTIFY_ADDRESS_UPDATE -> {

            }

            event.type == EVENTS.NOTIFY_ADDRESS_REMOVE -> {

            }
            event.type == EVENTS.CURRENT_LOCATION -> {

            }
            event.type == EVENTS.NOTIFY_NEAR_BY_SAVED_ADDRESS -> {

            }
            event.type == EVENTS.NOTIFY_CART_UPDATE -> {

            }
            event.type == EVENTS.NETWORK_CONNECTION_CALLBACK -> {
                // On reconnect the pager goes back to the same default page as showDefaultTab, and
                // any open no-internet dialog is dismissed and cleared. Losing the connection
                // shows the no-internet dialog instead.
                if (event.payload as Boolean) {
                    if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                        view_pager.setCurrentItem(0)
                    } else {
                        view_pager.setCurrentItem(1)
                    }

                    tabAdapter.refreshView(view_pager.currentItem)

                    if (getIntenetDialog() != null) {
                        getIntenetDialog()!!.dismiss()
                        setIntenetDialog(null)
                    }
                } else {
                    showNoInternet()
                }
            }
        }

        removeStickyEvent()


    }

    /**
     * When the presenter's address has no type, or an empty one, the title shows the saved
     * CURRENT_ADDRESS string, falling back to the select-location text. Otherwise it shows the
     * capWorldString form of the type, a hyphen, then the address name, and both are dereferenced
     * with !!.
     */
    private fun setSelecteDfaultAddress() {
        if (presenter.getAddress(this)?.addressType == null || presenter.getAddress(this)!!.addressType!!.isEmpty()) {
            txtToolbartitle.text = Prefs.getString(CommonValues.CURRENT_ADDRESS, getString(R.string.str_select_location))
        } else {
            txtToolbartitle.text = "${AppUtils.capWorldString(presenter.getAddress(this)!!.addressType!!)}-${presenter.getAddress(this)!!.addressName!!}"
        }

    }

    /**
     * presenter.getAddress(this) must not be null. If either coordinate is null, the request body
     * passed is null. The reply arrives in the REQUEST_VERIFY_LOCATION branch of onResponse.
     */
    fun checkForServicableLocation() {
        presenter.requestVerifyLocation(NetworkRequest.REQUEST_VERIFY_LOCATION,
                presenter.getAddress(this)!!.addressLat?.let { lat ->
                    presenter.getAddress(this)!!.addressLng?.let { lng -> RequestVerfyLocation(lat, lng) }
                })
    }

    private fun checkForNearByAddress() {
    }

    /**
     * Moves the pager and the tab highlight together; the Bundle argument is not read.
     */
    fun changeFragment(item: Int, isFromHomeScreen: Bundle?) {
        view_pager.setCurrentItem(item)
        tabAdapter.refreshView(item)
    }


    private fun removeItemFragment() {


    }

    private fun requestLocationPermissions() {
        askLocationPermission(object : OnCallBackHandler {
            override fun onAccepted(obj: Any) {
            }

            override fun onCanceled(obj: Any) {
            }
        })
    }


    /**
     * Starts the drawable and re-posts action on iv_line after 5000 ms; this throws if avd is null
     * or action is unassigned.
     */
    private fun repeatAnimation() {
        avd!!.start()
        iv_line.postDelayed(action, 5000)
    }

    /**
     * Redraws the tabs on every resume; any exception from the adapter is swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            tabAdapter.notifyDataSetChanged()

        } catch (e: Exception) {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Whatever the argument, this marks the detail view as visible and shows the common toolbar
     * with a white background and the products title.
     */
    fun detailFragmentisVisible(isVisible: Boolean) {
        this.isCategoryDetailVesible = true
        commonToolbar.visibility = View.VISIBLE
        commonToolbar.setBackgroundColor(resources.getColor(R.color.colorWhite))
        commmonTitletoolbar.setTextColor(resources.getColor(R.color.colorToolbarText))
        backCommonToolbar.setColorFilter(resources.getColor(R.color.colorTextLabel))
        commmonTitletoolbar.setText(R.string.str_products)

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The first matching branch wins, and other request codes are ignored; only the first
        // grant result is looked at in each branch.
        when {
            requestCode == CommonValues.REQUEST_CODE_PERMISSIONS_PHONE -> {
                if (grantResults.isNotEmpty()) {
                    val storageAccepted = grantResults[0]

                }
            }
            // Posted sticky, only when the camera was granted, so subscribers registering after
            // this callback still see it.
            requestCode == CommonValues.REQUEST_CODE_PERMISSIONS_CAMERA && grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED -> EventBus.getDefault().postSticky(CustomEvent(EVENTS.PERMISSION_GRANTED, true))
        }
    }

    /**
     * Swaps which toolbar button is visible: back replaces profile when show is true, and profile
     * returns otherwise.
     */
    fun showBackButton(show: Boolean) {
        if (show) {
            toolbarProfileBtn.visibility = View.GONE
            toolbarBackBtn.visibility = View.VISIBLE
            isBackButtonVisible = show
        } else {
            toolbarProfileBtn.visibility = View.VISIBLE
            toolbarBackBtn.visibility = View.GONE

        }
    }

    fun animateToShowLogo(showDescription: Boolean) {

    }
}
