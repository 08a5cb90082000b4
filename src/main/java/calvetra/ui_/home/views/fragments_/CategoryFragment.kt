/*
 * Shows a two-column grid of categories and, after one is picked, a paged two-column grid of that
 * category's products in the same scrolling view, while keeping the confirm/update plan button in
 * step with the cart read from MyPlanUtils. The presenter is injected and attached in
 * onActivityInject; every request is posted about a second later and comes back through onResponse
 * or onError, keyed by the NetworkRequest code. pageNumber, isLoading, eventUpdation and
 * selectedCategortyId are shared by the scroll listener, swipe refresh, click handlers, responses
 * and EventBus handlers, so each path that starts a product load calls resetLoadMore first. Sticky
 * EventBus events, received only between onStart and onStop, trigger reloads and open a given
 * category or product.
 */
package calvetra.ui_.home.views.fragments_

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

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
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.app_util.views_.RoundishImageView
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.AvailbleCategoriesAdapter
import calvetra.ui_.home.adapter_.ProductsAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.RequestProductList
import calvetra.ui_.home.model.request.UpdatePlanRequest
import calvetra.ui_.home.model.response.CategoryDataResponseModel
import calvetra.ui_.home.model.response.CategoryListResponse
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.home.views.myplane.AddToPlanActivity
import calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity
import calvetra.ui_.home.views.product.ProductDetailActivity

import com.base.mvp.BasePresenter
import com.belnonor.setup.R

import java.io.Serializable

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_categories_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Category grid and paged product grid in one screen. Only one of the two lists is visible at a
 * time. pageNumber is the 1-based product page number, and isLoading allows one more page request
 * until a response decides whether more pages exist.
 */
class CategoryFragment : CoreFragment(), HomeView {

    /**
     * Filled by the Dagger component in onActivityInject; presenter results come back to this
     * fragment through the HomeView callbacks after attachView.
     */
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Both adapters are assigned through also in initCategoriesAdapter, and their click listeners
     * read them by position, so they must be set before any row can be tapped.
     */
    lateinit var categoryAdapter: AvailbleCategoriesAdapter
    lateinit var productAdapter: ProductsAdapter
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Set by a category tap or by OPEN_PARTICULAR_CATEGORY; before that, reading it in
     * getProductsData throws inside its try block, the exception is swallowed and no product
     * request is posted.
     */
    lateinit var selectedCategortyId: String
    var visible: Boolean = false
    var TAG = "CategoryFragment"
    private var pageNumber = 1
    private var isLoading = true
    /**
     * True for 1000 ms after a refresh or cart-update event, during which bottom scrolling does
     * not request the next page; showCategoriesView clears it at once.
     */
    private var eventUpdation = false
    /**
     * While true, the scroll listener skips logo animation and paging entirely.
     */
    private var scrollingFromHeaderClick = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_categories_screen, container, false)
    }

    override fun onActivityInject() {
        // attachView must follow inject, since presenter is lateinit and is empty until inject
        // runs.
        DaggerHomeComponent.builder().appComponent(getAppcomponent()).homeModule(HomeModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugExtensions.log(this, TAG)
        // The adapters must exist before showCategoriesView, whose delayed category request is
        // answered into categoryAdapter; the scroll and refresh listeners are wired after the
        // first load starts.
        initCategoriesAdapter()
        showCategoriesView()
        initSwipeRefresh()
        getScrollerInit()

        subscribeBtn.setOnClickListener {
            // The button's current text picks the action; refreshSubscribeBtnStatus sets it to the
            // update-plan text when the cart holds an active product or an order was created.
            if (subscribeBtn.text.toString() == getString(R.string.str_update_plan)) {
                // Only callback type 1 sends the update request, carrying the cart taken from
                // presenter.getCartData; the result arrives in onResponse under
                // REQUEST_UPDATE_PLAN.
                AppDialogs.openUpdatePlanAlert(activity!!, Any(), Any(), object : OnBottomDialogItemListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, data: Any) {
                        AppUtils.makeStatusBarTransparent(activity!!)
                        if (type == 1) {
                            presenter.requestUpdatePlan(NetworkRequest.REQUEST_UPDATE_PLAN, UpdatePlanRequest(presenter.getCartData(activity!!)))
                        }
                    }
                })
            } else {
                // Any other text shows the loader in place of the button for 1000 ms, then opens
                // AddToPlanActivity with no extras.
                showProgress(0)

                Handler().postDelayed({
                    hideProgress(0)
                    activitySwitcher(activity!!, AddToPlanActivity::class.java, null)
                }, 1000)
            }
        }

        addMoreBtn.setOnClickListener {
            // Returning to the grid also resets paging and reloads categories.
            showCategoriesView()
        }
    }

    /**
     * A non-empty cart first enables both buttons, then disableButtonIfNoNewChangeinDatabase may
     * grey them again if nothing changed, so this order matters. The loop then sets the label: an
     * active item gives the update-plan text and stops; each inactive item applies the
     * isOrderCreated preference. Example: cart [inactive, active] with the preference false sets
     * confirm on the first pass, then update-plan on the second and breaks. A null or empty cart
     * shows a disabled confirm button.
     */
    private fun refreshSubscribeBtnStatus() {
        val datafromDb = MyPlanUtils.getCartItems(activity)
        if (!(datafromDb.isNullOrEmpty())) {
            subscribeBtn.setAlpha(1.0F)
            subscribeBtnHolder.setAlpha(1.0F)
            subscribeBtn.setEnabled(true)
            subscribeBtn.setBackgroundResource(R.drawable.rounded_rectangle_app)
            subscribeBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
            addMoreBtn.setBackgroundResource(R.drawable.rounded_rectangle_app)
            addMoreBtn.setEnabled(true)
            disableButtonIfNoNewChangeinDatabase()
            for (i in 0 until datafromDb.size) {
                if (datafromDb[i].isActiveProduct) {
                    subscribeBtn.setText(R.string.str_update_plan)
                    subscribeBtnHolder.visibility = View.GONE
                    break
                } else {
                    if (Prefs.getBoolean(CommonValues.isOrderCreated, false)) {
                        subscribeBtn.setText(R.string.str_update_plan)
                        subscribeBtnHolder.visibility = View.GONE
                    } else {
                        subscribeBtn.setText(R.string.confirm_plan)
                        subscribeBtnHolder.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            subscribeBtnHolder.visibility = View.VISIBLE
            subscribeBtn.setText(R.string.confirm_plan)
            subscribeBtn.setAlpha(0.5F)
            subscribeBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            subscribeBtn.setEnabled(false)
            subscribeBtn.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            addMoreBtn.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            addMoreBtn.setEnabled(false)
        }
    }

    private fun disableButtonIfNoNewChangeinDatabase() {
        // BaseApplication.isDatabaseUpdate is a process-wide flag; when false, both buttons are
        // greyed and disabled and categoryPendingStatusArray is emptied. A successful plan update
        // sets it false.
        if (!BaseApplication.isDatabaseUpdate) {
            subscribeBtn.setAlpha(0.5F)
            subscribeBtn.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            subscribeBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            subscribeBtn.setEnabled(false)
            addMoreBtn.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            addMoreBtn.setEnabled(false)
            BaseApplication.categoryPendingStatusArray.clear()
        }
    }

    private fun getScrollerInit() {
        val scrollBounds = Rect()
        nestedRootScroll.getHitRect(scrollBounds)
        // Downward scrolling calls HomeActivity.homeInstance.animateToShowLogo(true); reaching the
        // top calls it with false.
        nestedRootScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            for (i in 0 until nestedRootScroll.getChildCount()) {
                if (!scrollingFromHeaderClick) {
                    val scrollBounds = Rect()
                    nestedRootScroll.getHitRect(scrollBounds)
                    if (scrollY > oldScrollY) {
                        Log.i("TAG", "Scroll DOWN      " + scrollY)
                        HomeActivity.homeInstance.animateToShowLogo(true)
                    }
                    if (scrollY < oldScrollY) {
                        Log.i("TAG", "Scroll UP         " + scrollY)
                    }
                    if (scrollY == 0) {
                        Log.i("TAG", "TOP SCROLL")
                        HomeActivity.homeInstance.animateToShowLogo(false)

                    }
                    // Reached the bottom: load the next page unless an event refresh is in progress
                    if (scrollY == v!!.getChildAt(0).measuredHeight - v.measuredHeight) {
                        // Bottom means scrollY equals the child's height minus the viewport
                        // height; for example, content 2400 px tall in a 1600 px view is at the
                        // bottom at scrollY 800.
                        Log.i("TAG", "BOTTOM SCROLL " + scrollY)
                        if (eventUpdation) {
                            // Returns from the listener call, so no page is requested while an
                            // event-driven reload runs.
                            return@OnScrollChangeListener
                        }
                        // This gate allows one request per page. It is closed here and reopened
                        // by a full page in onResponse or a failed page in onError. Example: page
                        // 1 returns 10 items, so isLoading is true. Reaching the bottom requests
                        // page 2. Page 2 returns 7 items, so paging stops and a toast is shown.
                        if (isLoading) {
                            Log.e("TAG", "Load more data ")
                            // pageNumber is raised before the request, so the request asks for the
                            // next page number.
                            pageNumber++
                            getProductsData()
                            // Closing the gate after getProductsData is enough, because the
                            // request is posted 1000 ms later on this thread and cannot answer
                            // before this line runs.
                            isLoading = false
                        }
                    }
                }
            }
        })


    }

    private fun initSwipeRefresh() {


        swipeRefreshProducts.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // With products showing, the pull restarts at page 1 of the same category; otherwise
            // categories reload. The spinner is stopped by the category response or by
            // hideProgress after a product page.
            if (mainProductsRecyclar.visibility == View.VISIBLE) {
                resetLoadMore()
                getProductsData()
            } else {
                showCategoriesView()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visible = true
        Log.i(TAG, "Reload fragment")
    }

    private fun getCategoriesData() {
        // Handler() binds to the calling thread's looper, the main thread here, so the request
        // starts 1000 ms later on the main thread.
        Handler().postDelayed({
            presenter.requestCategoriesData(NetworkRequest.REQUEST_CATEGORY_LIST_DATA)
        }, 1000)
    }

    private fun showCategoriesView() {
        // Switches to the category grid, hides the back and add-more buttons, and resets paging;
        // selectedCategortyId is kept, so a later refresh event reloads that category's products.
        titleCategoryScreen.setText(R.string.our_categories)
        mainCategoriesRecyclar.visibility = View.VISIBLE
        mainProductsRecyclar.visibility = View.GONE
        HomeActivity.homeInstance.showBackButton(false)
        addMoreBtn.visibility = View.GONE
        eventUpdation = false
        resetLoadMore()
        getCategoriesData()
    }


    private fun getProductsData() {
        try {

            // An empty id returns before any visibility change or request.
            if (selectedCategortyId.isEmpty()) {
                return
            }
            // Page 1 empties the grid at once, so a newly chosen category never shows the previous
            // category's products while its request waits.
            if (pageNumber == 1) {
                clearProductsAdapter()

            }
            titleCategoryScreen.setText(R.string.our_products)
            mainCategoriesRecyclar.visibility = View.GONE
            mainProductsRecyclar.visibility = View.VISIBLE
            // Later pages show the bottom loadMoreIndicator instead of the shimmer; onError uses
            // its visibility to tell that a next-page request failed.
            if (pageNumber > 1) {
                loadMoreIndicator.visibility = View.VISIBLE
            } else {
                mainProductsRecyclar.showShimmerAdapter()

            }
            addMoreBtn.visibility = View.GONE
            HomeActivity.homeInstance.showBackButton(true)
            // The request is posted 1000 ms later and reads pageNumber and selectedCategortyId when it
            // runs, not now.
            Handler().postDelayed({
                presenter.requestProductsData(NetworkRequest.REQUEST_PRODUCTS_REQUEST, RequestProductList(selectedCategortyId, pageNumber))
            }, 1000)
        } catch (e: Exception) {
        }
        // Outside the try, so the toolbar back button is rewired to return to categories even when
        // the load above bailed out.
        HomeActivity.homeInstance.findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener {
            showCategoriesView()
        }
    }

    private fun initCategoriesAdapter() {
        // Tapping a category reads its id from categoryAdapter by position and loads page 1; a
        // null item at that position throws on the !!.
        mainCategoriesRecyclar.adapter = AvailbleCategoriesAdapter(activity!!, arrayListOf(), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, data: Any?) {
                selectedCategortyId = categoryAdapter.getPositionData(position)!!.id
                HomeActivity.homeInstance.showBackButton(true)
                resetLoadMore()
                getProductsData()


            }
        }).also { categoryAdapter = it }
        // Nested scrolling is turned off so the category grid scrolls with nestedRootScroll
        // instead of on its own.
        mainCategoriesRecyclar.layoutManager = GridLayoutManager(activity!!, 2)
        mainCategoriesRecyclar.setNestedScrollingEnabled(false)
        // The shimmer shows until the category response hides it or until this 4000 ms timer does;
        // the try covers a view that is gone by then.
        mainCategoriesRecyclar.showShimmerAdapter()
        Handler().postDelayed({
            try {
                mainCategoriesRecyclar.hideShimmerAdapter()
            } catch (e: Exception) {
            }
        }, 4000)

        // A product tap sends the whole item as a Serializable extra, so an item that is not
        // Serializable throws on the cast. The tapped row's productImage and its transitionName
        // drive the shared-element transition.
        mainProductsRecyclar.adapter = ProductsAdapter(activity!!, arrayListOf(), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, data: Any?) {
                val intent = Intent(activity!!, ProductDetailActivity::class.java)
                intent.putExtra(CommonValues.PRODUCT_DATA, productAdapter.getPositionData(position) as Serializable)
                val productImage = view.findViewById<RoundishImageView>(R.id.productImage)
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, productImage, productImage.transitionName)
                startActivity(intent, options.toBundle())
            }
        }).also { productAdapter = it }
        gridLayoutManager = GridLayoutManager(activity!!, 2)
        mainProductsRecyclar.layoutManager = gridLayoutManager

    }

    /**
     * Dispatches on the request code passed back by the presenter; each branch casts data to the
     * response type of that request.
     */
    override fun onResponse(data: Any, nReqstCd: Int) {
        if (nReqstCd == NetworkRequest.REQUEST_CATEGORY_LIST_DATA) {
            // Stops the pull-to-refresh spinner for every category response, successful or not.
            swipeRefreshProducts.isRefreshing = false
            var responseData = data as CategoryListResponse
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseData.response_obj.categories.isNotEmpty()) {
                    // The adapter is filled with the raw list first, then replaced by
                    // presenter.getUpdateCategoryList merged with purchased_products; if that step
                    // throws, the raw list stays shown.
                    categoryAdapter.updateAll(responseData.response_obj.categories)
                    try {
                        presenter.getsetUpdatedCartNew(activity!!, responseData.response_obj.purchased_products)
                        categoryAdapter.updateAll(presenter.getUpdateCategoryList(responseData.response_obj.categories, responseData.response_obj.purchased_products))
                    } catch (e: Exception) {
                    }

                }
                // Only a success code hides the shimmer here; on failure it stays up until the
                // 4000 ms timer set in initCategoriesAdapter.
                try {
                    mainCategoriesRecyclar.hideShimmerAdapter()
                } catch (e: Exception) {
                }


            }
        } else if (nReqstCd == NetworkRequest.REQUEST_PRODUCTS_REQUEST) {
            // Hidden for every product response, so a failed or empty next page does not leave the
            // bottom loader up.
            loadMoreIndicator.visibility = View.GONE
            var responseData = data as CategoryDataResponseModel
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseData.response_obj.isNotEmpty()) {
                    // A full page of 10 items means more may follow
                    isLoading = responseData.response_obj.size == 10
                    // Example: page 3 returns 4 items, so isLoading becomes false and the
                    // no-more-products toast shows; a short page 1 shows no toast.
                    if (responseData.response_obj.size < 10 && pageNumber > 1) {
                        AppUtils.showToast(getString(R.string.no_more_products))
                    }
                    try {
                        // Items pass through presenter.getsetUpdatedCartNew, then page 1 replaces
                        // the grid and later pages append. pageNumber is read when the block runs,
                        // 100 ms later, not when the response arrived.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (pageNumber == 1) {
                                productAdapter.updateAll(presenter.getsetUpdatedCartNew(activity!!, responseData.response_obj))
                            } else {
                                productAdapter.addAll(presenter.getsetUpdatedCartNew(activity!!, responseData.response_obj))
                            }
                            hideProgress(0)
                            refreshSubscribeBtnStatus()
                        }, 100)
                    } catch (e: Exception) {
                    }
                    // The button state is refreshed now and again inside the posted block, after
                    // the adapter has changed.
                    refreshSubscribeBtnStatus()
                } else {
                    // An empty page closes the gate until the next resetLoadMore; on page 1 the
                    // grid is emptied, on later pages a toast explains why nothing was added.
                    isLoading = false
                    if (pageNumber == 1) {
                        clearProductsAdapter()
                    }
                    if (pageNumber > 1) {
                        AppUtils.showToast(getString(R.string.no_more_products))
                    }
                }
                try {
                    // As with categories, the product shimmer is hidden only for a success code.
                    mainProductsRecyclar.hideShimmerAdapter()
                } catch (e: Exception) {
                }
            }
        } else if (nReqstCd == NetworkRequest.REQUEST_UPDATE_PLAN) {
            var responseData = data as UpdatePlaneResponseModel
            if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                AppUtils.showToast(getString(R.string.update_successfully))
                // Clearing the flag before the reload and before
                // disableButtonIfNoNewChangeinDatabase makes that call grey the buttons, since no
                // unsaved change remains.
                BaseApplication.isDatabaseUpdate = false
                // Reloads whichever grid is visible, products from page 1.
                if (mainCategoriesRecyclar.visibility == View.VISIBLE) {
                    getCategoriesData()
                } else {
                    HomeActivity.homeInstance.showBackButton(true)
                    resetLoadMore()
                    getProductsData()
                }
                disableButtonIfNoNewChangeinDatabase()
            } else {
                // Failures branch on error_type; a null or unknown type falls through to a toast
                // of response_message.
                if (responseData.response_obj.error_type.equals("MIN_BALANCE")) {
                    // The message is built from string resources around getRequiredAmount, the
                    // required balance minus the wallet amount.
                    AppDialogs.openLowBalanceAlert(activity!!, responseData.response_obj.min_balance_required, getString(R.string.add_amount_msg) + getString(R.string.str_rupeee_symbol) + getRequiredAmount(responseData.response_obj.min_balance_required) + getString(R.string.str_toupdate_plan),
                            object : OnBottomDialogItemListener<Any> {
                                override fun onItemClick(view: View, position: Int, type: Int, data: Any) {
                                    AppUtils.makeStatusBarTransparent(activity!!)
                                    if (type == 1) {
                                        try {
                                            // Stores the required balance as an integer string,
                                            // falling back to the literal "100" if it does not
                                            // parse, then opens ChoosePaymentMethodActivity
                                            // flagged isForUpdate with the monthly balance as a
                                            // float.
                                            BaseApplication.minimumRequiredAmount = (responseData.response_obj.min_balance_required.toInt()).toString() + ""
                                        } catch (e: Exception) {
                                            BaseApplication.minimumRequiredAmount = "100"
                                        }
                                        var bundle = Bundle()
                                        bundle.putBoolean(CommonValues.isForUpdate, true)
                                        bundle.putFloat(CommonValues.TOTAL_MONTHLY_CALCULATED, responseData.response_obj.monthly_balance.toFloat())
                                        activitySwitcher(activity!!, ChoosePaymentMethodActivity::class.java, bundle)
                                    }
                                }
                            })
                } else if (responseData.response_obj.error_type.equals("ORDER_NOT_ACCEPTING")) {
                    AppDialogs.openErrorAlert(activity!!, responseData.response_message,
                            Any(), object : OnBottomDialogItemListener<Any> {
                        override fun onItemClick(view: View, position: Int, type: Int, data: Any) {
                            AppUtils.makeStatusBarTransparent(activity!!)

                        }
                    })
                } else if (responseData.response_obj.error_type.equals("NEXT_DELIVERY_IS_VERY_SOON")) {
                    AppDialogs.openErrorAlert(activity!!, responseData.response_message,
                            Any(), object : OnBottomDialogItemListener<Any> {
                        override fun onItemClick(view: View, position: Int, type: Int, data: Any) {
                            AppUtils.makeStatusBarTransparent(activity!!)

                        }
                    })
                } else {
                    AppUtils.showToast(responseData.response_message)
                }
            }
        }
    }

    private fun clearProductsAdapter() {
        productAdapter.clear()
        productAdapter.notifyDataSetChanged()
    }

    /**
     * Both values are truncated to whole numbers before subtracting. Example: "450.75" and a
     * wallet of "120.5" give 450 − 120 = "330". A null or unparsable value returns the input as
     * text, which is "null" for null.
     */
    private fun getRequiredAmount(actualPayableAmount: String?): String {
        try {
            return (actualPayableAmount!!.toFloat().toInt() - BaseApplication.instance.walletAmountePrefrence.toFloat().toInt()).toString()
        } catch (e: java.lang.Exception) {
            return actualPayableAmount.toString()
        }
    }

    /**
     * A failed product page hides its loaders. A failed next page (its bottom loader is up) steps
     * back a page and reopens the gate, so the next bottom scroll asks for that page again.
     */
    override fun onError(message: Throwable) {
        try {
            mainProductsRecyclar.hideShimmerAdapter()
            // Example: page 3 fails while its bottom loader shows, so pageNumber drops to 2 and
            // the gate reopens; the next bottom scroll raises it to 3 and asks again.
            if (loadMoreIndicator.visibility == View.VISIBLE) {
                loadMoreIndicator.visibility = View.GONE
                pageNumber--
                isLoading = true
            }
        } catch (e: Exception) {
        }
    }

    override fun noResult() {
    }

    /**
     * Swaps the subscribe button for its loader whatever the request code; the try covers views
     * that are not there.
     */
    override fun showProgress(nReqstCd: Int) {
        try {
            subscribeBtn.visibility = View.INVISIBLE
            subscribeLoaderView.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Restores the button and also stops the pull-to-refresh spinner, which is how a refreshed
     * product page ends its spinner.
     */
    override fun hideProgress(nReqstCd: Int) {
        try {
            subscribeBtn.visibility = View.VISIBLE
            subscribeLoaderView.visibility = View.INVISIBLE
            swipeRefreshProducts.isRefreshing = false

        } catch (e: Exception) {
        }
    }

    override fun setPresenter(mPresenter: BasePresenter<*>) {
    }

    override fun refreshView(message: String) {
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits delivery to the started state;
        // because the subscriber is sticky, the latest sticky CustomEvent is delivered on
        // registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky events are delivered on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(customEvent: CustomEvent<Any>) {
        Log.d(TAG + "    onMessage", " " + customEvent.type)
        when (customEvent.type) {
            EVENTS.NOTIFY_REFRESH_FRAGMENT, EVENTS.NOTIFY_CART_UPDATE -> {
                // Blocks bottom-scroll paging for 1000 ms, so a list landing at the bottom while
                // page 1 reloads does not also request page 2.
                eventUpdation = true
                Handler(Looper.getMainLooper()).postDelayed({
                    eventUpdation = false
                }, 1000)
                try {
                    resetLoadMore()
                    resetLoadMore()
                    getProductsData()
                } catch (e: Exception) {
                }
                refreshSubscribeBtnStatus()
            }
            // A cleared cart reloads the current category from page 1 and greys or relabels the
            // button.
            EVENTS.NOTIFY_CART_CLEARED -> {
                resetLoadMore()
                getProductsData()
                refreshSubscribeBtnStatus()
            }
            EVENTS.REFRESH_SCREENT -> {
                // Both refresh events return to the category grid and reload it.
                showCategoriesView()
                refreshSubscribeBtnStatus()
            }
            EVENTS.REFRESH_SCREENT_FOR_CATEGORY -> {
                showCategoriesView()
                refreshSubscribeBtnStatus()
            }
            // payload must be a String category id. Any other type throws on the cast.
            EVENTS.OPEN_PARTICULAR_CATEGORY -> {
                Log.d("OPEN_PARTICULAR_CATEGORY ---> ", " " + customEvent.payload as String)
                selectedCategortyId = customEvent.payload as String
                HomeActivity.homeInstance.showBackButton(true)
                resetLoadMore()
                getProductsData()
            }
            EVENTS.OPEN_PARTICULAR_PRODUCT -> {
                // Only the product id is passed, under PRODUCT_ID, unlike a grid tap, which passes
                // the whole item under PRODUCT_DATA; a non-String payload throws on the cast.
                Log.d("OPEN_PARTICULAR_PRODUCT ---> ", " " + customEvent.payload as String)
                var bundle = Bundle()
                bundle.putString(CommonValues.PRODUCT_ID, customEvent.payload as String)
                activitySwitcher(activity!!, ProductDetailActivity::class.java, bundle)
            }
        }
    }

    /**
     * Only resets paging; the grid is emptied later by getProductsData when it loads page 1.
     */
    private fun resetLoadMore() {
        pageNumber = 1
        isLoading = true
    }
    companion object {
        @JvmStatic
fun newInstance(): CategoryFragment {
    // Takes no arguments; the category comes from a tap or an OPEN_PARTICULAR_CATEGORY event.
    return CategoryFragment()
}
}
}
