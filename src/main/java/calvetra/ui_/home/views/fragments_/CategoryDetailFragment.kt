/*
 * Shows the products of one category, which a Bundle passed to newInstance picks by its id and
 * name. newInstance stores both in companion state and posts a sticky NOTIFY_CATEGORY_UPDATE
 * event. Once the fragment starts and registers with EventBus, onMessage takes that event and
 * calls iniFragmentView, which builds the request model, adapters and scroll listener and asks the
 * presenter for category data. That reply fills the tag labels and triggers the first product
 * request. The sort dialog, tag clicks and the bottom-of-scroll listener share pageIndex, loading
 * and requestproductModel, and each one ends in getAllProducts.
 */
package calvetra.ui_.home.views.fragments_

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import calvetra.app_core.CoreFragment
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.HomeBannersAdapter
import calvetra.ui_.home.adapter_.ProductsAdapter
import calvetra.ui_.home.adapter_.SubCategoriesLableAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.RequestCategoryData
import calvetra.ui_.home.model.request.RequestProductsModel
import calvetra.ui_.home.model.response.AllProductsresponseModel
import calvetra.ui_.home.model.response.CategordDetailResponseModel
import calvetra.ui_.home.model.response.HomeDataResponseModel
import calvetra.ui_.home.model.response.ResponseObj
import calvetra.ui_.home.model.response.Tag
import calvetra.ui_.home.model.response.TagesResponseModel
import calvetra.ui_.home.views.HomeActivity

import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.google.gson.Gson

import java.util.ArrayList

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_categories_detail_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryDetailFragment : CoreFragment(), HomeView {

    /**
     * Kept as a field because the scroll listener in initScroller reads its child count, item
     * count and first visible position.
     */
    lateinit var layoutManagerRecyclar: LinearLayoutManager
    /**
     * Created only in iniFragmentView, so getAllProducts and the sort dialog need a category event
     * to have arrived first.
     */
    lateinit var requestproductModel: RequestProductsModel
    lateinit var homeBannerAdapter: HomeBannersAdapter
    lateinit var catLabelAdapter: SubCategoriesLableAdapter
    lateinit var productAdapter: ProductsAdapter

    /**
     * Both counts are written by the scroll listener just before its load-more check and are not
     * read elsewhere.
     */
    var visibleItemCount = 0
    var pastVisiblesItems = 0

    /**
     * Filled by onActivityInject, which runs from onViewCreated and again from iniFragmentView.
     */
    @Inject
    lateinit var presenter: HomePresenter

    /**
     * Values here live in the companion, so every instance of this fragment reads and writes the
     * same category and paging state.
     */
    companion object {
        /**
         * Set in onViewCreated, so it points at the fragment whose view was created most recently.
         */
        lateinit var instance: CategoryDetailFragment
        /**
         * Starts at 10 and is overwritten with the list's item count on each bottom-of-scroll
         * check.
         */
        var totalItemCount = 10
        /**
         * One-based page sent as the request index; set to 1 for a new category or sort, and
         * raised by one per load-more.
         */
        var pageIndex = 1
        private var categoryName = ""
        private var categoryId = ""
        @JvmStatic
        fun newInstance(fraggmentId: Int, dataObject: Any): CategoryDetailFragment {
            try {
                categoryId = (dataObject as Bundle).getString(CommonValues.CATEGORY_ID).toString()
                categoryName =
                    dataObject.getString(CommonValues.CATEGORY_NAME).toString()

                // Posted sticky because no fragment is registered yet; the event waits until
                // onStart registers this new instance.
                EventBus.getDefault()
                    .postSticky(CustomEvent(EVENTS.NOTIFY_CATEGORY_UPDATE, dataObject))

            } catch (e: Exception) {
            }
            // The new fragment gets no arguments, so the category reaches it only through the
            // companion fields and the sticky event.
            return CategoryDetailFragment()
        }
    }

    var TAG = javaClass.simpleName
    /**
     * Load-more gate: true lets the scroll listener request the next page, false blocks it until
     * hideProgress runs.
     */
    var loading = true
    var visible = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //update the variable
        visible = true
        Log.i(TAG, "Reload fragment");
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_categories_detail_screen, container, false)
        return view
    }

    /**
     * Only the toolbar, injection and sort button are set up here; adapters and data wait for
     * onMessage.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        instance = this

        updateToolbar()
        onActivityInject()

        // Type 0 and 2 set DESC by price and type 1 sets ASC. Each resets to page 1 and reopens
        // the gate before getAllProducts.
        sortByBtn.setOnClickListener {
            AppDialogs.openBottomSortAlert(activity!!, Any(), Any(),
                object :
                    OnBottomDialogItemListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {

                        when (type) {
                            0 -> {
                                pageIndex = 1
                                loading = true
                                requestproductModel.sort = "DESC"
                                requestproductModel.sort_by = "price"
                            }
                            1 -> {
                                pageIndex = 1
                                loading = true
                                requestproductModel.sort = "ASC"
                                requestproductModel.sort_by = "price"
                            }
                            2 -> {
                                pageIndex = 1
                                loading = true
                                requestproductModel.sort = "DESC"
                                requestproductModel.sort_by = "price"
                            }
                        }
                        // Runs for any type, so a type outside 0 to 2 re-requests with the sort
                        // already in the model.
                        getAllProducts()
                    }
                })
        }

    }

    /**
     * Starts with an empty banner list and shows the shimmer placeholder until data is given to
     * the adapter.
     */
    private fun initTopBanners() {
        homeBannerAdapter = HomeBannersAdapter(activity!!,
            ArrayList<HomeDataResponseModel.ResponseObj.Banner>(),
            object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, dataObj: Any) {

                }
            })

        homeBannerRecyclar.setAdapter(homeBannerAdapter)
        homeBannerRecyclar.setLayoutManager(LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false))

        homeBannerRecyclar.showShimmerAdapter()

        homeBannerRecyclar.run {
            val snapHelper: SnapHelper = PagerSnapHelper()
            // attachToRecyclerView throws if a fling listener is already set, so clearing it lets
            // iniFragmentView attach a snap helper again on later category events.
            onFlingListener = null
            snapHelper.attachToRecyclerView(homeBannerRecyclar)
        }

    }

    /**
     * Asks for all tags and then, at once, for products with the tags currently selected.
     */
    private fun getAllaTags() {
        presenter.requestAllTags(NetworkRequest.REQUEST_ALL_TAGS)
        getAllProducts()
    }

    /**
     * A blank categoryId sends no request, so no tags or products load; otherwise paging restarts
     * at page 1 before the call.
     */
    fun getCategoryData() {
        log("getCategoryData    " + categoryId)
        if (categoryId.isNotBlank()) {
            pageIndex = 1
            presenter.requestCategoryData(
                NetworkRequest.REQUEST_CATEGORY_DATA,
                RequestCategoryData(categoryId)
            )
        }
    }

    /**
     * Builds the request from the companion category id, the adapter's selected tags, an empty
     * query and the current page. requestproductModel and catLabelAdapter must already be set.
     */
    fun getAllProducts() {
        requestproductModel.category_id = categoryId
        requestproductModel.tags = catLabelAdapter.getallSelectedTags()
        requestproductModel.query = ""
        requestproductModel.index = pageIndex
        presenter.requestAllProducts(NetworkRequest.REQUEST_ALL_PRODUCTS, requestproductModel)
    }

    /**
     * Goes through HomeActivity's static instance, so the activity must have set homeInstance
     * before this fragment's view is created.
     */
    private fun updateToolbar() {
        HomeActivity.homeInstance.detailFragmentisVisible(true)
    }

    private fun initCategoriesAdapter() {
        catLabelAdapter = SubCategoriesLableAdapter(activity!!,
            ArrayList<Tag>(), object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, dataObj: Any) {
                    // Re-requests products with the new tag selection and the current pageIndex.
                    getAllProducts()
                }

            })
        subCategoryRecyclar.setAdapter(catLabelAdapter)
        subCategoryRecyclar.setLayoutManager(
            LinearLayoutManager(
                activity!!,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        // Turned off so the horizontal label list does not take part in the outer
        // NestedScrollView's nested scrolling.
        subCategoryRecyclar.setNestedScrollingEnabled(false);
    }

    private fun initProductAdapter() {
        productsRecyclar.showShimmerAdapter()
        // Vertical manager kept in layoutManagerRecyclar, the field initScroller reads its counts
        // from.
        layoutManagerRecyclar = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        productAdapter = ProductsAdapter(
            activity!!,
            ArrayList<ResponseObj>(), object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, dataObj: Any) {
                }

            })

        productsRecyclar.setAdapter(productAdapter)
        productsRecyclar.setLayoutManager(layoutManagerRecyclar)
        // The list sits inside nestedRootScroll, so paging is driven by the outer view's scroll
        // listener, set up next.
        productsRecyclar.setNestedScrollingEnabled(false);
        initScroller()
    }

    private fun initScroller() {
        nestedRootScroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

                // Load the next page once scrolled down to the bottom
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom reached when scrollY is at least content height minus viewport
                    // height, e.g. 3000 - 1200 = 1800; scrollY > oldScrollY limits this to
                    // downward scrolls.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {
                        // Example: 4 children on screen from first position 6 with 10 items gives
                        // 4 + 6 >= 10, so page 2 is requested.
                        visibleItemCount = layoutManagerRecyclar.getChildCount()
                        totalItemCount = layoutManagerRecyclar.getItemCount()
                        pastVisiblesItems = layoutManagerRecyclar.findFirstVisibleItemPosition()
                        Log.e(
                            TAG,
                            "Load more data " + visibleItemCount + "  " + pastVisiblesItems + " " + totalItemCount
                        )

                        // The RecyclerView does not scroll by itself here, so its layout manager's
                        // counts decide whether the last item is reached before the next page is
                        // requested.
                        // The gate closes until hideProgress reports the page request finished.
                        if (this@CategoryDetailFragment.loading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            Log.e(TAG, "Load more data ")
                            // Closing the gate keeps further scroll events at the bottom from
                            // requesting the same page again.
                            this@CategoryDetailFragment.loading = false
                            pageIndex++
                            getAllProducts()
                        }
                    }
                }
            }
        })
    }

    /**
     * Order matters: the request model and adapters must exist before getCategoryData, whose reply
     * uses catLabelAdapter and getAllProducts. Runs again for each category event.
     */
    private fun iniFragmentView() {
        pageIndex = 1
        loading = true
        itemsCount.setText("0 " + activity!!.getString(R.string.str_item))
        requestproductModel = RequestProductsModel()
        onActivityInject()
        updateToolbar()
        initCategoriesAdapter()
        initProductAdapter()
        getCategoryData()
        initTopBanners()
    }

    /**
     * Picks the reply type by request code and casts result to it. Success means response_code
     * parsed as an integer equals the SUCCEES code; a non-numeric code throws
     * NumberFormatException.
     */
    override fun onResponse(result: Any, reqCode: Int) {
        log(
            TAG + "   " + Gson().toJson(result)
        )
        if (reqCode == NetworkRequest.REQUEST_ALL_TAGS) {
            val response = result as TagesResponseModel
            if (Integer.valueOf(response.response_code).equals(NetworkCodes.SUCCEES.nCodes)) {
                if (!response.response_obj.isEmpty()) {
                }
            } else {
                AppUtils.showSnackBar(activity!!, response.response_message)
            }

        } else if (reqCode == NetworkRequest.REQUEST_CATEGORY_DATA) {
            val response = result as CategordDetailResponseModel
            if (Integer.valueOf(response.response_code).equals(NetworkCodes.SUCCEES.nCodes)) {
                // An empty tag list leaves the adapter's earlier labels in place; products are
                // requested either way.
                if (!response.response_obj.tags.isEmpty()) {
                    val tags = response.response_obj.tags
                    catLabelAdapter.updateAll(tags)
                }
                // Requested after the labels are updated so getallSelectedTags reads the new
                // category's tags.
                getAllProducts()
            } else {
                AppUtils.showSnackBar(activity!!, response.response_message)
            }

        } else if (reqCode == NetworkRequest.REQUEST_ALL_PRODUCTS) {
            val response = result as AllProductsresponseModel
        }
    }

    override fun showProgress(reqCode: Int) {
        // The first page shows shimmer rows over the list; later pages show the loader view and
        // keep loaded items visible.
        if (pageIndex == 1) {
            productsRecyclar.showShimmerAdapter()
        } else {
            ctegoryLoaderView.bringToFront()
            ctegoryLoaderView.show()
        }
    }

    override fun hideProgress(reqCode: Int) {
        ctegoryLoaderView.hide()
        // Reopens the load-more gate for every request code, so a finished tag or category request
        // also lets the scroll listener page again.
        loading = true
    }

    override fun refreshView(string: String) {

    }

    override fun onError(it: Throwable) {

    }

    override fun setPresenter(presenter: BasePresenter<*>) {

    }

    override fun noResult() {
    }

    override fun onActivityInject() {
        // Builds a new component on each call and attaches this fragment as the presenter's view.
        DaggerHomeComponent.builder().appComponent(getAppcomponent()).homeModule(HomeModule()).build().inject(this)
        presenter.attachView(this)
    }


    override fun onStart() {
        super.onStart()
        // Registering delivers a pending sticky NOTIFY_CATEGORY_UPDATE. onMessage removes it once
        // handled, so a later onStart keeps the view state and paging.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // While unregistered, events are missed, except sticky ones, which are delivered on the
        // next register.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because handling rebuilds adapters and touches views. The
     * payload must be a Bundle or the cast throws.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {
        Log.d(TAG + "    onMessage", " " + event.type)
        Log.d(TAG + "    onMessage", " " + event.payload)
        if (event.type == EVENTS.NOTIFY_CATEGORY_UPDATE) {
            categoryId = (event.payload as Bundle).getString(CommonValues.CATEGORY_ID).toString()
            categoryName = (event.payload as Bundle).getString(CommonValues.CATEGORY_NAME).toString()
            EventBus.getDefault().removeStickyEvent(event)

            iniFragmentView()

        }
    }


}
