/*
 * Shows the user's stored plan items in a two-column grid, has the server check that cart against
 * a minimum balance, and passes the summed monthly price on to address confirmation. Each time the
 * screen resumes it shows a shimmer placeholder, waits one second, builds a cart request from
 * locally stored plan records and sends it through the presenter. onResponse then hides the
 * shimmer, stores the minimum balance on BaseApplication rounded up to a hundred, and refills the
 * adapter with the cart the server returns. Tapping an item opens product detail with a shared
 * image transition. EventBus events received between onStart and onStop can trigger a delayed
 * reload or show and hide the no-internet dialog.
 */
package calvetra.ui_.home.views.myplane

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.app_util.views_.RoundishImageView
import calvetra.db_.my_plan_record.MyPlan
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.MyPlansAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.CheckMinBalanceRequest
import calvetra.ui_.home.model.response.CheckMinBalanceResponseModel
import calvetra.ui_.home.model.response.ResponseObj
import calvetra.ui_.home.views.product.ProductDetailActivity
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.belnonor.setup.R
import com.google.gson.Gson
import java.io.Serializable
import javax.inject.Inject
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddToPlanActivity : CoreActivity(), HomeView {

    val TAG = "AddToPlanActivity"
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Filled only from server responses in onResponse; getTotalCalculatedMOnthly sums its rows, so
     * the total reflects the last successful response.
     */
    private lateinit var myPLansAdapter: MyPlansAdapter

    /**
     * The presenter is usable only after this runs; attachView makes this activity the HomeView
     * that receives onResponse and the progress callbacks.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(appcomponent).homeModule(HomeModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun getScreenUi(): Int = R.layout.layout_addto_plan_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initView()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The shimmer is shown before the delayed load, and this runs on every resume, so coming
        // back from product detail or address confirmation reloads the list.
        findViewById<ShimmerRecyclerView>(R.id.myplansAdapter).showShimmerAdapter()
        Handler().postDelayed({
            getAddedPlans()
        }, 1000)
    }

    private fun getAddedPlans() {
        presenter.checkMinBalance(NetworkRequest.REQUEST_CHECK_MIN_BALANCE, CheckMinBalanceRequest(getRequestData()))
    }

    /**
     * Turns each stored plan record into one request cart entry; the quantity sent is a count of
     * base units, not the raw selected amount.
     */
    private fun getRequestData(): MutableList<CheckMinBalanceRequest.Cart> {
        val list: MutableList<CheckMinBalanceRequest.Cart> = arrayListOf()
        val weeklyPLan = MyPlanUtils.getCartItems(this)
        if (!weeklyPLan.isNullOrEmpty()) {
            for (i in 0 until weeklyPLan.size) {
                val product_id = weeklyPLan[i].productId.toString()
                // Integer division truncates: a selected quantity of 1500 with a base of 500 sends
                // "3", while 700 with a base of 500 sends "1".
                val quantity = (weeklyPLan[i].productSelectedQuantity!!.toInt() / weeklyPLan[i].productBaseQuantity!!.toInt()).toString()
                // Reformats the stored date from the month-name form into numeric month-day-year
                // for the request.
                val delivery_date = DateUtilizer.getFormatedDate(
                    "MMMM dd, yyyy",
                    "MM-dd-yyyy",
                    weeklyPLan[i].dateString.toString())
                val pattern = weeklyPLan[i].productSelectedPattern.toString()
                val days = presenter.getDays(weeklyPLan[i].productSelectedPatternDays)
                list.add(CheckMinBalanceRequest.Cart(product_id, quantity, delivery_date, pattern, days))
            }
        } else {
            EventBus.getDefault().postSticky(CustomEvent<Any>(EVENTS.NOTIFY_CART_CLEARED, true))
            AppUtils.showToast(getString(R.string.str_your_cart_is_empty))
            onBackPressed()
        }
        return list
    }

    private fun initAdapter() {
        myPLansAdapter = MyPlansAdapter(this, arrayListOf(), object : OnItemClickListener<Any> {
            override fun onItemClick(v: View?, position: Int, viewType: Int, o: Any?) {
                // The value of a Kotlin try expression comes from the try or catch block; the
                // finally block's result is discarded. So data is the item updated with its
                // purchase flag, or the plain item if that check throws.
                val data =  try {
                        checkIfItemIsAlredyPurchased(myPLansAdapter.getPositionData(position))
                } catch (e: Exception) {
                    myPLansAdapter.getPositionData(position)
                } finally {
                    myPLansAdapter.getPositionData(position)
                }
                val intent = Intent(this@AddToPlanActivity, ProductDetailActivity::class.java)
                intent.putExtra(CommonValues.PRODUCT_DATA, data as Serializable?)
                // The tapped cell's productImage and its transitionName become the shared element,
                // so v must be non-null here.
                val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this@AddToPlanActivity,
                    v!!.findViewById<RoundishImageView>(R.id.productImage), v.findViewById<RoundishImageView>(R.id.productImage).transitionName)
                startActivity(intent, options.toBundle())
            }
        })
        val myplansAdapter = findViewById<ShimmerRecyclerView>(R.id.myplansAdapter)
        myplansAdapter.adapter = myPLansAdapter
        myplansAdapter.layoutManager = GridLayoutManager(this, 2)
        myplansAdapter.isNestedScrollingEnabled = false
    }

    /**
     * Copies already_purchased from the stored record whose productId matches the item's _id. If
     * several records match, the last one wins; with no match the item is returned unchanged.
     */
    private fun checkIfItemIsAlredyPurchased(positionData: ResponseObj): ResponseObj {
        val weeklyPLan = MyPlanUtils.getCartItems(this)
        if (!weeklyPLan.isNullOrEmpty()) {
            for (i in 0 until weeklyPLan.size) {
                if (positionData._id.equals(weeklyPLan[i].productId)){
                    positionData.already_purchased = getBoolValue(weeklyPLan[i])
                }
            }
        }
        return positionData
    }

    private fun getBoolValue(myPlan: MyPlan): Boolean {
        // Reads the purchase flag from the JSON product snapshot saved with the plan record, not
        // from the current server data.
        val obj = Gson().fromJson(myPlan.productDataString, ResponseObj::class.java)
        Log.e("getBoolValue", "1  " + Gson().toJson(obj))
        Log.e("getBoolValue", "2  " + obj.already_purchased)
        return obj.already_purchased
    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.toolbarBackBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility = View.GONE
        findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initView() {
        AppUtils.makeStatusBarTransparent(this)
        findViewById<TextView>(R.id.stepsTextTop).text = Html.fromHtml(getString(R.string.stem_1_of_3_review_my_weekly_plan))
        findViewById<TextView>(R.id.checkAddressTxtBtn).bringToFront()
        findViewById<TextView>(R.id.checkAddressTxtBtn).setOnClickListener {
            val bundle = Bundle()
            // The summed monthly price goes to ConfirmAddressActivity as a float in the bundle.
            bundle.putFloat(CommonValues.TOTAL_MONTHLY_CALCULATED, getTotalCalculatedMOnthly())
            activitySwitcher(this, ConfirmAddressActivity::class.java, bundle)
        }
    }

    /**
     * Adds monthly_price over the adapter rows; with no rows it returns 0.
     */
    private fun getTotalCalculatedMOnthly(): Float {
        var mothlyPrice = 0f
        if (!myPLansAdapter.dataList.isNullOrEmpty()) {
            for (i in 0 until myPLansAdapter.dataList!!.size)
                mothlyPrice += myPLansAdapter.dataList!![i].monthly_price.toFloat()
        }
        return mothlyPrice
    }

    override fun onResponse(response_data: Any, reqCode: Int) {
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(response_data))
        findViewById<ShimmerRecyclerView>(R.id.myplansAdapter).hideShimmerAdapter()
        if (reqCode == NetworkRequest.REQUEST_CHECK_MIN_BALANCE) {
            val responseModel = response_data as CheckMinBalanceResponseModel
            findViewById<ShimmerRecyclerView>(R.id.myplansAdapter).hideShimmerAdapter()
            // The response code is parsed before comparing. An empty or missing cart leaves the
            // grid and the stored minimum as they were.
            if (Integer.valueOf(responseModel.response_code).equals(NetworkCodes.SUCCEES.nCodes) && responseModel.response_obj != null) {
                if (!responseModel.response_obj.cart.isNullOrEmpty()) {
                    // The raw minimum is stored first, so it stays in place if the integer
                    // conversion in the try block throws.
                    BaseApplication.minimumRequiredAmount = (responseModel.response_obj.minimum_balance)
                    try {
                        getRounDoffValue(responseModel.response_obj.minimum_balance.toInt())
                    }catch (e:Exception){

                    }
                    myPLansAdapter.updateAll(presenter.getsetUpdatedCartNew(this, responseModel.response_obj.cart))
                }
            }
        }
    }

    /**
     * Rounds up to the next multiple of 100 and stores the result as a string: 1234 gives 12.34,
     * ceil gives 13, so "1300" is stored; 1200 stays "1200".
     */
    fun getRounDoffValue(number: Int) {
        val ceil = ceil((number / 100.0)) * 100
        Log.d("getRounDoffValue", "  " + ceil)
        BaseApplication.minimumRequiredAmount = ("" + ceil.toInt())
    }

    /**
     * The presenter's progress callbacks reuse the list shimmer instead of a separate spinner.
     */
    override fun showProgress(reqCode: Int) {
        findViewById<ShimmerRecyclerView>(R.id.myplansAdapter).showShimmerAdapter()
    }

    override fun hideProgress(reqCode: Int) {
        findViewById<ShimmerRecyclerView>(R.id.myplansAdapter).hideShimmerAdapter()
    }

    override fun onError(throwable: Throwable) {

    }

    override fun noResult() {

    }

    override fun onStart() {
        super.onStart()
        // Registering here makes EventBus deliver any pending sticky events at once, so a
        // cart-cleared or screen notification posted while this screen was stopped is handled when
        // it starts again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop keeps events from reaching this activity while it is not
        // visible.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky events are delivered on the main thread. NOTIFY_SCREEN reloads the plans after 2000
     * ms. For NETWORK_CONNECTION_CALLBACK the payload is cast to Boolean: true dismisses and
     * clears the no-internet dialog, and false shows it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {
        Log.d("onMessage", TAG + event.type)
        Log.d("onMessage", TAG + event.payload)
        when (event.type) {
            EVENTS.NOTIFY_SCREEN -> {
                Handler().postDelayed({
                    getAddedPlans()
                }, 2000)
            }

            EVENTS.NETWORK_CONNECTION_CALLBACK -> {
                if (event.payload as Boolean) {
                    if (intenetDialog != null) {
                        intenetDialog?.dismiss()
                        intenetDialog = null
                    }
                } else
                    showNoInternet()
            }
        }
        // This runs after every event, including event types that no branch handles.
        removeStickyEvent()
    }

}
