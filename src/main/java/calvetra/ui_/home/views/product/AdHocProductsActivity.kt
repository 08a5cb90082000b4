/*
 * Lets the user build an ad-hoc order for one date in two steps. It first shows a two-column grid
 * of categories, then, after a category tap, puts a product adapter on the same
 * ShimmerRecyclerView and loads products page by page as the user scrolls. HomePresenter sends
 * every request and reports back through showProgress, hideProgress and onResponse, and onResponse
 * branches on the request code. The order button turns the products that carry a purchase into
 * Cart entries; quantities are multiplied by base_quantity for display and divided back when sent.
 * A sticky EventBus event, received only between onStart and onStop, reloads page 1 of the
 * products.
 */
package calvetra.ui_.home.views.product

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.app_util.views_.RoundishImageView
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.AdHocProductsAdapter
import calvetra.ui_.home.adapter_.AvailbleCategoriesAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.RequestAdHocCategories
import calvetra.ui_.home.model.request.RequestAdHocModel
import calvetra.ui_.home.model.request.RequestOrderAdHoc
import calvetra.ui_.home.model.request.RequestOrderAdHoc.Cart
import calvetra.ui_.home.model.response.CategoryDataResponseModel
import calvetra.ui_.home.model.response.CategoryListResponse
import calvetra.ui_.home.model.response.ResponseObj
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.views.myplane.ChoosePaymentMethodActivity

import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.belnonor.setup.R
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.io.Serializable

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both screens share one RecyclerView and one layout manager, so the active adapter and the paging
 * fields below together describe what is on screen.
 */
class AdHocProductsActivity : CoreActivity(), HomeView {
    /**
     * Starts as today's date in MM-dd-yyyy, and onCreate replaces it with the intent extra; if
     * that extra is absent, toString on null stores the text "null".
     */
    private var selectedAdHocDate: String = DateUtilizer.getCurrentDate("MM-dd-yyyy")
    var TAG = AdHocProductsActivity::class.java.simpleName

    @Inject
    lateinit var presenter: HomePresenter
    lateinit var categoryAdapter: AvailbleCategoriesAdapter
    lateinit var productAdapter: AdHocProductsAdapter
    /**
     * Filled by onScrolled on each downward scroll, then compared to decide whether the last row
     * is reached.
     */
    private var pastVisibleItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * One-based page sent in RequestAdHocModel; showCategoriesView and resetLoader put it back to
     * 1.
     */
    private var pageNumber = 1
    /**
     * True means the next scroll to the bottom may request another page.
     */
    private var isLoading = true
    /**
     * Declared as LinearLayoutManager but holds the GridLayoutManager made in initAdapter;
     * findFirstVisibleItemPosition comes from the LinearLayoutManager base.
     */
    private lateinit var gridLayoutManager: LinearLayoutManager
    /**
     * Set only by a category tap, and getProductsData reads it, so loading products before any tap
     * throws UninitializedPropertyAccessException; onMessage avoids this by checking
     * isProductsListing first.
     */
    lateinit var selectedCategortyId: String
    /**
     * Tells which adapter is showing; it decides what the back button does and whether scrolling
     * may page.
     */
    private var isProductsListing = false
    /**
     * Builds the Dagger home component to fill presenter, then attaches this activity so presenter
     * callbacks arrive here.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(appcomponent).homeModule(HomeModule()).build()
            .inject(this)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared pending-status array is emptied on entry and again on each category tap.
        BaseApplication.adHocCategoryPendingStatusArray.clear()
        getIntentData()
        initToolbar()
        // initAdapter must run before showCategoriesView, which assigns the lateinit
        // categoryAdapter to the list.
        initAdapter()
        showCategoriesView()
        // Hidden at start; hideProgress is what shows it again.
        findViewById<TextView>(R.id.orderBtn).visibility = View.GONE

        findViewById<TextView>(R.id.orderBtn).setSafeOnClickListener {
            // Sends the cart built from the products now in productAdapter.
            presenter.requestOrderHoc(
                NetworkRequest.REQUEST_ORDER_AD_HOC,
                RequestOrderAdHoc(getRequestData())
            )
        }


    }

    /**
     * Returns to the category grid: swaps the adapter back, resets paging and asks for categories
     * again for the same date.
     */
    private fun showCategoriesView() {
        isProductsListing = false
        findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).adapter =
            categoryAdapter
        pageNumber = 1
        isLoading = true
        getCategoriesData()
    }

    private fun getCategoriesData() {
        // Handler() with no looper uses the calling thread's looper, which is the main thread
        // here; the request goes out after 1000 ms.
        Handler().postDelayed({
            presenter.requestAdHocCategoriesData(
                NetworkRequest.REQUEST_CATEGORY_LIST_DATA,
                RequestAdHocCategories(
                    selectedAdHocDate
                )
            )


        }, 1000)

    }

    /**
     * Builds the order cart from the product list. Items with no purchased_obj or an empty
     * product_id are skipped. The cart uses the item's own id, not purchased_obj.product_id.
     * Example: displayed qty "6" with base_quantity "2" sends "3"; integer division turns 5 / 2
     * into 2. A qty or base_quantity that is not an integer throws NumberFormatException here, and
     * nothing catches it.
     */
    private fun getRequestData(): ArrayList<Cart> {
        var cartList: ArrayList<Cart> = ArrayList()
        var productList = productAdapter.dataList
        if (!productList.isNullOrEmpty()) {

            for (i in productList.indices) {
                if (productList[i].purchased_obj != null) {
                    if ((productList[i].purchased_obj.product_id).isNullOrEmpty()) {
                    } else {

                        var sdate = productList[i].purchased_obj.start_date.toString()
                        var product_id = productList[i].id.toString()
                        // Cart quantity is sent as a count of base quantities
                        var qty =
                            (productList[i].purchased_obj.qty.toInt() / productList[i].base_quantity.toInt()).toString()

                        // The start date goes from the "MMMM dd, yyyy" display form to the
                        // "MM-dd-yyyy" form that requests use.
                        sdate =
                            DateUtilizer.getFormatedDate("MMMM dd, yyyy", "MM-dd-yyyy", sdate)
                        cartList.add(
                            Cart(
                                product_id,
                                qty,
                                sdate
                            )
                        )
                    }


                }


            }
        }


        return cartList

    }

    /**
     * Reads the date chosen on the previous screen; every category, product and detail request
     * uses it.
     */
    private fun getIntentData() {
        selectedAdHocDate =
            intent.getStringExtra(CommonValues.SELECTED_AD_HOC_DATE)
                .toString()
        Log.e("selectedAdHocDate", "  " + selectedAdHocDate)
    }


    private fun initToolbar() {
        AppUtils.makeStatusBarTransparent(this)
        findViewById<TextView>(R.id.toolbarBackBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility = View.GONE
        // On the product list, back goes to the category grid instead of leaving the activity.
        findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener {
            if (isProductsListing) {
                showCategoriesView()

            } else {
                onBackPressed()

            }


        }

    }

    /**
     * Marks the product list as showing. Page 1 drops the shimmer placeholder; later pages show
     * the loadMoreView spinner while they load.
     */
    private fun getProductsData() {
        isProductsListing = true
        if (pageNumber == 1) {
            findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).hideShimmerAdapter()

        } else {
            findViewById<AVLoadingIndicatorView>(R.id.loadMoreView).visibility = View.VISIBLE
        }

        // The request is posted 1000 ms later, so pageNumber and selectedCategortyId are read when it
        // runs, not when this is called.
        Handler(Looper.getMainLooper()).postDelayed({
            presenter.requestAdHocProductsData(
                NetworkRequest.REQUEST_AD_HOC_PRODUCTS_REQUEST,
                RequestAdHocModel(
                    selectedAdHocDate,
                    selectedCategortyId,
                    pageNumber
                )
            )


        }, 1000)

    }

    /**
     * Creates both adapters and a single scroll listener. The category adapter goes on the list
     * first, with a shimmer placeholder for up to 4 seconds.
     */
    private fun initAdapter() {
        val adHocProductsRecyclar =
            findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar)
        categoryAdapter =
            AvailbleCategoriesAdapter(this, ArrayList(), object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {
                    // getPositionData may return null, and the !! then throws
                    // NullPointerException.
                    val categoryData = categoryAdapter.getPositionData(position)
                    selectedCategortyId =
                        categoryData!!.id
                    BaseApplication.adHocCategoryPendingStatusArray.clear()

                    getProductsData()
                }

            })
        // The GridLayoutManager set just below is replaced further down by gridLayoutManager,
        // which is the one that stays for both adapters.
        adHocProductsRecyclar.adapter =
            categoryAdapter
        adHocProductsRecyclar.layoutManager =
            GridLayoutManager(this, 2)
        adHocProductsRecyclar
            .setNestedScrollingEnabled(false)

        // Any exception from showing or scheduling the shimmer is swallowed, so the screen still
        // opens.
        try {
            findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).showShimmerAdapter()
            Handler().postDelayed({
                findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar)
                    .hideShimmerAdapter()
            }, 4000)
        } catch (e: Exception) {
        }


        productAdapter =
            AdHocProductsAdapter(this, ArrayList(), object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {
                    // A product tap opens its detail screen.
                    startProductDetailActivity(position)
                }

            })


        // The scroll listener reads this manager's counts, so it must be the manager attached to
        // the list.
        gridLayoutManager = GridLayoutManager(this, 2)
        adHocProductsRecyclar.layoutManager = gridLayoutManager
        adHocProductsRecyclar
            .setNestedScrollingEnabled(false)
        adHocProductsRecyclar
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {


                // Only downward scrolls (dy > 0) are measured; upward ones never start a page.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) {
                        visibleItemCount =  gridLayoutManager.childCount
                        totalItemCount =  gridLayoutManager.itemCount
                        pastVisibleItems =
                            gridLayoutManager.findFirstVisibleItemPosition()
                        Log.d("TAG", "Load more data " + visibleItemCount + "  " +  pastVisibleItems + " " + totalItemCount)
                        // isLoading gates paging. It is cleared once a page is requested and set
                        // again only when a full page of 10 comes back. This stops repeated scroll
                        // events from requesting the same page twice. The category grid pages
                        // nothing.
                        if (isLoading && isProductsListing) {
                            // Example: 4 children visible, first visible position 6, total 10; 4 +
                            // 6 >= 10, so page 2 is requested.
                            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                Log.e("TAG", "Load more data ")
                                // The delayed request reads pageNumber when it runs, so this
                                // increment is what it sends.
                                pageNumber++
                                getProductsData()

                                isLoading = false;
                            }
                        }
                    }
                }
            });

    }


    /**
     * Passes the product, the ad-hoc date and the IS_ADHOC flag to ProductDetailActivity.
     */
    private fun startProductDetailActivity(position: Int) {
        var intent = Intent(this, ProductDetailActivity::class.java)
        intent.putExtra(CommonValues.PRODUCT_DATA, productAdapter.getPositionData(position) as Serializable?)
        intent.putExtra(CommonValues.SELECTED_AD_HOC_DATE, selectedAdHocDate)
        intent.putExtra(CommonValues.IS_ADHOC, true)

        // findViewById returns the first view in the hierarchy with this id, and its transition
        // name links the shared-element animation.
        val sharedView =
            findViewById<RoundishImageView>(R.id.productImage)

        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, sharedView.transitionName);
        startActivity(intent, options.toBundle())


    }

    /**
     * reqCode is ignored: every request in flight hides the order button and shows the order
     * spinner.
     */
    override fun showProgress(reqCode: Int) {
        findViewById<AVLoadingIndicatorView>(R.id.orderLoaderView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.orderBtn).visibility = View.GONE

    }


    /**
     * Also for every request code, so any finished request makes the order button visible.
     */
    override fun hideProgress(reqCode: Int) {
        findViewById<AVLoadingIndicatorView>(R.id.orderLoaderView).visibility = View.GONE
        findViewById<TextView>(R.id.orderBtn).visibility = View.VISIBLE
    }


    /**
     * Each branch casts result to the type its request code expects; a mismatched pairing throws
     * ClassCastException.
     */
    override fun onResponse(result: Any, reqCode: Int) {
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(result))

        if (reqCode == NetworkRequest.REQUEST_CATEGORY_LIST_DATA) {

            findViewById<AVLoadingIndicatorView>(R.id.orderLoaderView).visibility = View.GONE

            var responseData = result as CategoryListResponse
            if (responseData.response_code!!.equals(NetworkCodes.SUCCEES.nCodes)) {
                if (!responseData.response_obj!!.categories.isNullOrEmpty()) {
                    // The raw category list is shown first so the grid fills even if the merge
                    // below fails.
                    categoryAdapter.updateAll(
                        (responseData.response_obj!!.categories)!!)
                    findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).adapter =
                        categoryAdapter
                    categoryAdapter.isForAdHoc(true)

                    // The presenter merges categories with purchased_products; if that throws, the
                    // raw list stays on screen.
                    try {   categoryAdapter.updateAll(
                        (presenter.getUpdateCategoryList
                            (
                            responseData.response_obj.categories,
                            responseData.response_obj.purchased_products)!!)
                    )

                    }
                    catch (e:Exception){

                    }
                }
                findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar)
                    .hideShimmerAdapter()
            }
        } else if (reqCode == NetworkRequest.REQUEST_AD_HOC_PRODUCTS_REQUEST) {

            findViewById<AVLoadingIndicatorView>(R.id.orderLoaderView).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.loadMoreView).visibility = View.GONE
            var responseData = result as CategoryDataResponseModel
            if (responseData.response_code!!.equals(NetworkCodes.SUCCEES.nCodes)) {
                if (!responseData.response_obj.isNullOrEmpty()) {
                    // A full page of 10 means more may follow, so paging is allowed again; a
                    // shorter page is taken as the last one.
                    if (responseData.response_obj.size == 10) {
                        isLoading = true

                    } else {
                        AppUtils.showToast(getString(R.string.no_more_products))

                    }

                    findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).adapter =
                        productAdapter
                    // Waits 100 ms before updating the list. Page 1 replaces the list and later
                    // pages are appended; both then restore the order button.
                    Handler().postDelayed({
                        if (pageNumber == 1) {

                            productAdapter.updateAll(getUpdateList(responseData.response_obj))


                        } else {
                            // Scrolls to the current item count, one past the last existing row,
                            // before the new page is appended.
                            findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).scrollToPosition(
                                productAdapter.getItemCount()
                            )
                            productAdapter.addAll(getUpdateList(responseData.response_obj))

                        }
                        hideProgress(0)
                        refreshButton()

                    }, 100)

                } else {
                    // An empty page stops paging. On page 1 it also clears the list, and on later
                    // pages it shows a toast instead.
                    isLoading = false
                    if (pageNumber == 1) {
                        productAdapter.updateAll(ArrayList())
                        findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar).adapter =
                            productAdapter
                    }
                    if (pageNumber > 1) {
                        AppUtils.showToast(getString(R.string.no_more_products))

                    }


                }


                findViewById<ShimmerRecyclerView>(R.id.adHocProductsRecyclar)
                    .hideShimmerAdapter()
            } else {
                AppUtils.showToast(responseData.response_message)
            }

        } else if (reqCode == NetworkRequest.REQUEST_ORDER_AD_HOC) {
            // A result with an error code is handled by error_type below; other failures only show
            // the server message.
            var responseData = result as UpdatePlaneResponseModel
            if (responseData.response_code!!.equals(NetworkCodes.SUCCEES.nCodes)) {
                // This reloads at the current pageNumber. Because the event below reaches this
                // subscriber at once on the main thread while products are showing, onMessage
                // first sets pageNumber back to 1, and both delayed requests then ask for page 1.
                getProductsData()
                EventBus.getDefault()
                    .postSticky(CustomEvent(EVENTS.REFRESH_SCREENT_FOR_ADHOC, true))
                AppUtils.showToast(getString(R.string.str_product_added_successfully))
            } else {
                // Only MIN_BALANCE leads to payment; ORDER_NOT_ACCEPTING and
                // NEXT_DELIVERY_IS_VERY_SOON only show the server message.
                if (responseData.response_obj.error_type.equals("MIN_BALANCE")) {
                    AppDialogs.openLowBalanceAlert(
                        this,
                        responseData.response_obj.min_balance_required,
                        getString(R.string.add_amount_msg_ad_hoc) +
                                getString(R.string.str_rupeee_symbol) +
                                getRequiredAmount(responseData.response_obj.min_balance_required) +
                                getString(R.string.str_toupdate_adHoc),

                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(
                                view: View,
                                position: Int,
                                type: Int,
                                t: Any
                            ) {
                                AppUtils.makeStatusBarTransparent(this@AdHocProductsActivity)
                                // Only type 1 from the dialog goes on to payment; any other type
                                // just restores the status bar.
                                if (type == 1) {
                                    try {
                                        // Stores the required balance as an integer string; if it
                                        // does not parse, "100" is used.
                                        BaseApplication.minimumRequiredAmount = (
                                            "" + responseData.response_obj.min_balance_required.toInt()

                                        )

                                    } catch (e: Exception) {
                                        BaseApplication.minimumRequiredAmount = ("100")


                                    }

                                    val bundle = Bundle()
                                    bundle.putBoolean(
                                        CommonValues.IS_ADHOC,
                                        true
                                    )
                                    // The cart is rebuilt from the current list when the user
                                    // taps, so the payment screen gets the same items the failed
                                    // order sent.
                                    bundle.putSerializable(
                                        CommonValues.AD_HOC_REQUEST_DATA,
                                        RequestOrderAdHoc(getRequestData())
                                    )
                                    bundle.putBoolean(
                                        CommonValues.isForUpdate,
                                        true
                                    )
                                    // monthly_balance must parse as a float, and nothing catches
                                    // an exception here.
                                    bundle.putFloat(
                                        CommonValues.TOTAL_MONTHLY_CALCULATED,
                                        responseData.response_obj.monthly_balance.toFloat()
                                    )
                                    this@AdHocProductsActivity.activitySwitcher(
                                        this@AdHocProductsActivity,
                                        ChoosePaymentMethodActivity::class.java,
                                        bundle
                                    )
                                }
                            }

                        }
                    )
                } else if (responseData.response_obj.error_type.equals("ORDER_NOT_ACCEPTING")) {
                    AppDialogs.openErrorAlert(
                        this,
                        responseData.response_message,
                        Any(),

                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(
                                view: View,
                                position: Int,
                                type: Int,
                                t: Any
                            ) {
                                AppUtils.makeStatusBarTransparent(this@AdHocProductsActivity)

                            }

                        }
                    )


                } else if (responseData.response_obj.error_type.equals("NEXT_DELIVERY_IS_VERY_SOON")) {
                    AppDialogs.openErrorAlert(
                        this,
                        responseData.response_message,
                        Any(),


                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(
                                view: View,
                                position: Int,
                                type: Int,
                                t: Any
                            ) {
                                AppUtils.makeStatusBarTransparent(this@AdHocProductsActivity)

                            }

                        }
                    )

                } else {
                    AppUtils.showToast(responseData.response_message)
                }
            }

        }
    }

    /**
     * Amount still missing, in whole units: required balance minus the stored wallet amount.
     * Example: "500.0" required and "320" in the wallet gives "180". A null value or a parse
     * failure returns the raw required text, "null" if it was null.
     */
    private fun getRequiredAmount(minBalanceRequired: String?): String {
        try {
            val monthly_balance_alert = minBalanceRequired!!.toFloat().toInt()
            val current_monthly_balance =
                BaseApplication.getInstance().walletAmountePrefrence!!.toFloat().toInt()
            val due_amount = monthly_balance_alert.minus(current_monthly_balance)
            return due_amount.toString()


        } catch (e: Exception) {

            return minBalanceRequired.toString()

        }


    }

    // Purchased quantity is converted from base-quantity units to the displayed amount
    private fun getUpdateList(responseObj: List<ResponseObj>): List<ResponseObj> {
        // The new ArrayList copies only references, so setting qty below changes the same objects
        // held in the response.
        var arrayList = ArrayList(responseObj)
        for (i in arrayList.indices) {
            if (arrayList[i].purchased_obj != null) {
                if ((arrayList[i].purchased_obj.product_id).isNullOrEmpty()) {

                } else {
                    var value =
                        (arrayList[i].purchased_obj.qty.toInt() * arrayList[i].base_quantity.toInt()).toString()

                    arrayList[i].purchased_obj.qty = value


                }


            }
        }


        return arrayList
    }

    private fun refreshButton() {

    }

    override fun getScreenUi(): Int {
        return R.layout.ad_hoc_product_activity
    }

    /**
     * Registering here delivers any stored sticky event straight away, so a refresh posted while
     * the activity was stopped arrives on return.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this);

    }

    override fun onStop() {
        super.onStop()
        // Unregistering stops delivery until the next onStart; the sticky event stays stored and
        // comes again then.
        EventBus.getDefault().unregister(this);

    }

    override fun noResult() {

    }

    override fun onError(it: Throwable) {

    }

    /**
     * With sticky = true, the last stored CustomEvent is delivered as soon as onStart registers.
     * Delivery happens on the main thread because the handlers touch views. Products reload only
     * once a category has been chosen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {
        // Both handled event types reset paging and reload page 1 for the selected category; only
        // NOTIFY_SCREEN catches exceptions from that reload.
        Log.d("$TAG    onMessage", " " + event.type)
        // While the category grid shows, no category is chosen and selectedCategortyId may be
        // unset, so the event is ignored.
        if (!isProductsListing) return
        when (event.type) {
            EVENTS.NOTIFY_SCREEN -> {
                try {
                    resetLoader()
                    getProductsData()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            EVENTS.REFRESH_SCREENT_FOR_ADHOC -> {
                resetLoader()
                getProductsData()

            }
        }

    }

    private fun resetLoader() {
        // Page 1 with paging allowed, the state the first product page of a category needs.
        pageNumber = 1
        isLoading = true
    }
}
