/*
 * Lets the user rate the order whose id is kept in Prefs under RECENT_ORDER_ID. onCreate styles
 * the toolbar, wires the submit button and fetches the order details half a second later. Both
 * requests go through the injected HomePresenter, and their results come back to onResponse, which
 * tells them apart by request code. A detail reply fills the summary views. A successful rating
 * clears the stored order id and the order status, then leaves the screen. Both requests read the
 * same stored id, so it must be set before this screen opens.
 */
package calvetra.ui_.home.views

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import calvetra.app_core.CoreActivity
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.Prefs
import calvetra.db_.order_status.OrderStatusUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.RateOrderRequest
import calvetra.ui_.home.model.request.RequestOrderDetail
import calvetra.ui_.home.model.response.OrderDetailResponse

import com.belnonor.setup.R
import com.google.gson.Gson

import javax.inject.Inject

class RateOrderActivity : CoreActivity(), HomeView {

    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Builds the Dagger graph, which fills presenter, and then attaches this view so replies reach
     * onResponse.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(appcomponent).homeModule(HomeModule()).build()
            .inject(this)
        presenter.attachView(this)
    }


    override fun onError(it: Throwable) {

    }

    override fun showProgress(reqCode: Int) {
    }

    override fun hideProgress(reqCode: Int) {
    }

    override fun noResult() {
    }

    var TAG: String = RateOrderActivity::class.java.simpleName
    /**
     * Logs every result as JSON and then casts it by request code, so each code must arrive with
     * its matching response type or the cast throws.
     */
    override fun onResponse(result: Any, reqCode: Int) {
        Log.e(TAG, "" + Gson().toJson(result))

        if (reqCode == NetworkRequest.REQUEST_ORDER_DETAIL) {
            var response = result as OrderDetailResponse
            // A detail reply with any other code, or with a null object, leaves the views blank
            // and shows no message.
            if (response.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (response.response_obj != null) {
                    response.response_obj?.let { setOrderData(it) }
                }

            }
        } else if (reqCode == NetworkRequest.REQUEST_RATE_ORDER) {
            var response = result as BaseResponseModel
            if (response.response_code == NetworkCodes.SUCCEES.nCodes) {
                // Clearing the id means a later detail fetch or rating sends an empty order id.
                Prefs.putString(CommonValues.RECENT_ORDER_ID, "")
                AppUtils.showToast("Thanks for the ratings")
                OrderStatusUtils.clear(this)
                // Leaves only after a successful rating; on failure the server message is shown
                // and the form stays open.
                onBackPressed()
            } else {
                AppUtils.showToast(response.response_message)
            }
        }
    }

    private fun setOrderData(response_obj: OrderDetailResponse.ResponseObj) {
        findViewById<TextView>(R.id.rateOrderID).text =
            getString(R.string.strOrder) + "${response_obj.order_no}"
        // Throws if products is null, because getItemsNames asserts it.
        findViewById<TextView>(R.id.rateOrderItems).text = getItemsNames(response_obj)
        findViewById<TextView>(R.id.rateOrderPrice).text =
            getString(R.string.str_rupeee_symbol) + " ${response_obj.amount.total}"
        findViewById<TextView>(R.id.rateOrderDate).text =
            getString(R.string.strOrderdDeleiveredon) + DateUtilizer.getFormatedDate(
                "dd-MM-yyyy, HH:mm",
                "MMMM dd, hh:mm a",
                response_obj.deliver_date!!
            )
    }

    /**
     * Builds text like "Tea x 2, Bun x 1, " and drops the last ", ". products must not be null.
     */
    private fun getItemsNames(part: OrderDetailResponse.ResponseObj): String {
        val stringBuilder = StringBuilder()
        val size = part.products!!.size
        for (i in 0 until size) {
            stringBuilder.append("" + part.products!![i].name + " x " + part.products!![i].quantity)
            stringBuilder.append(", ")
        }

        // removeSuffix drops only one trailing ", ", so two products give "Tea x 2, Bun x 1", and
        // an empty list gives "".
        return stringBuilder.toString().removeSuffix(", ")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorTextLabel))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(
            resources.getColor(R.color.colorTextLabel)
        )
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_rate_your_order)
        AppUtils.statusBarIconTheme(this, true)

        findViewById<ImageView>(R.id.backCommonToolbar).setImageResource(R.mipmap.ic_close)

        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener({
            onBackPressed()
        })

        // Each tap sends a new request, since the button is not disabled while one is pending.
        findViewById<Button>(R.id.submitRatingBtn).setOnClickListener {
            presenter.rateOrder(
                NetworkRequest.REQUEST_RATE_ORDER,
                RateOrderRequest(
                    Prefs.getString(CommonValues.RECENT_ORDER_ID, "")!!,
                    "" +findViewById<RatingBar>(R.id.ratingBar).rating,
                    findViewById<EditText>(R.id.reviewField).text.toString()
                )
                )
        }
        // The 500 ms delay only defers the detail fetch; the Handler is not cancelled if the
        // screen closes first.
        Handler().postDelayed({
            getOrderDetail()
        }, 500)

    }


    private fun getOrderDetail() {
        presenter.getOrderDetail(NetworkRequest.REQUEST_ORDER_DETAIL, RequestOrderDetail(Prefs.getString(CommonValues.RECENT_ORDER_ID, "")!!))
    }

    override fun getScreenUi(): Int {
        return R.layout.rate_order_screen
    }

    var avd: AnimatedVectorDrawable? = null
}
