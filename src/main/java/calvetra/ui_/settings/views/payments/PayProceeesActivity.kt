/*
 * Runs the checkout payment screen, where only cash on delivery can be chosen. onActivityInject
 * builds the settings component, injects the presenter and attaches this activity to it. onCreate
 * sets up the toolbar and click handlers, reads the cart count and price from the intent and sends
 * a location check for the saved address. Pressing proceed shows progress and, three seconds
 * later, sends a create-order request. onResponse routes each result by its request code: an order
 * result opens StatusActivity with the outcome, and a location result outside the service area
 * shows an alert.
 */
package calvetra.ui_.settings.views.payments

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.address.DefaultAddress
import calvetra.db_.cart_record.CartUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.model.request.CretaeOrderRequestModel
import calvetra.ui_.home.model.request.RequestVerfyLocation
import calvetra.ui_.home.model.response.VerifyLocationRespone
import calvetra.ui_.home.views.fragments_.HomeFragment
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.OrderProcessResponseModel
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView
import com.belnonor.setup.R
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import javax.inject.Inject

class PayProceeesActivity : CoreActivity(), SettingsView {

    /**
     * Set only by getIntentData from the launching intent; defaults to 0 when the extra is
     * missing.
     */
    var itemCount = 0
    var itemPrice = 0.0F

    @Inject
    lateinit var presenter: SettingsPresenter
    var TAG: String = PayProceeesActivity::class.java.simpleName

    /**
     * The presenter is lateinit and is set only here, so any presenter call made before this runs
     * would throw.
     */
    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(getAppcomponent())
                .settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun getScreenUi(): Int {
        return R.layout.layout_pay_activity
    }

    override fun onError(it: Throwable) {

    }

    override fun noResult() {
    }

    /**
     * The response is cast by its request code: create-order results must be
     * OrderProcessResponseModel and location results must be VerifyLocationRespone. Any other code
     * is ignored.
     */
    override fun onResponse(response: Any, requestCode: Int) {
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(response))
        when (requestCode) {
            NetworkRequest.REQUEST_CREATE_ORDER -> {
                val responseData = response as OrderProcessResponseModel
                if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {

                    // On success the cart is cleared and the order id is saved under
                    // RECENT_ORDER_ID before StatusActivity opens with ORDER_STATUS true. Home
                    // data is refreshed only if a HomeFragment instance exists.
                    CartUtils.clearCart(this)
                    val bundle = Bundle()
                    bundle.putBoolean(CommonValues.ORDER_STATUS, true)
                    Prefs.putString(CommonValues.RECENT_ORDER_ID, responseData.response_obj.order_id)
                    activitySwitcher(this, StatusActivity::class.java, bundle)
                    HomeFragment.instance?.getHomeData()
                    finish()
                } else {
                    // finish() does not stop this block, so StatusActivity still opens, with
                    // ORDER_STATUS false.
                    finish()
                    val bundle = Bundle()
                    bundle.putBoolean(CommonValues.ORDER_STATUS, false)
                    activitySwitcher(this, StatusActivity::class.java, bundle)
                }
            }
            NetworkRequest.REQUEST_VERIFY_LOCATION -> {
                val responseData = response as VerifyLocationRespone
                // The alert appears only when the code is success, response_obj is present and
                // is_inside is false. Every other outcome passes silently.
                if (responseData.response_code == NetworkCodes.SUCCEES.nCodes) {
                    if (responseData.response_obj != null)
                        if (!responseData.response_obj.is_inside) {
                            showServiceAlert()
                        }
                }
            }

        }
    }

    /**
     * Hiding the proceed button makes it INVISIBLE, so it keeps its space in the layout and cannot
     * be tapped again while the order is pending.
     */
    override fun showProgress() {
        showLoading()
        findViewById<AVLoadingIndicatorView>(R.id.paymentLoaderView).show()
        findViewById<AVLoadingIndicatorView>(R.id.paymentLoaderView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.proceedCodBtn).visibility = View.INVISIBLE
    }

    /**
     * Undoes showProgress. In this class it is called only on the offline path of
     * placeOrderRequest.
     */
    override fun hideProgress() {
        closeLoading()
        findViewById<AVLoadingIndicatorView>(R.id.paymentLoaderView).hide()
        findViewById<AVLoadingIndicatorView>(R.id.paymentLoaderView).visibility = View.GONE
        findViewById<TextView>(R.id.proceedCodBtn).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorToolbarText))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_payment)
        AppUtils.statusBarIconTheme(this, true)
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // The location check runs on every creation of the screen, after the listeners and labels
        // are set.
        clickListners()
        getIntentData()
        //check for servicable location
        checkForServicableLocation()
    }

    private fun clickListners() {
        val proceedCodBtn = findViewById<TextView>(R.id.proceedCodBtn)
        val creditcardRadioBtn = findViewById<RadioButton>(R.id.creditcardRadioBtn)
        val debitCardRadioBtn = findViewById<RadioButton>(R.id.debitCardRadioBtn)
        val cashOndeliveryRadioBtn = findViewById<RadioButton>(R.id.cashOndeliveryRadioBtn)

        // Proceeding always forces the cash-on-delivery selection, then holds the progress display
        // for 3000 ms before placeOrderRequest runs on this thread's looper.
        setSafeOnClickListener(proceedCodBtn) {
            //place order here
            changeSelection(3)
            AppUtils.showSnackBar(this, "Placing your order please wait..")
            showProgress()
            Handler().postDelayed({ placeOrderRequest() }, 3000)

        }


        // Card payment is not offered: tapping either card option shows a toast and unchecks it,
        // so the radio buttons never leave cash on delivery.
        creditcardRadioBtn.setOnClickListener(View.OnClickListener {
            AppUtils.showToast("Working on this feature, For now please try cash on delivery")
            creditcardRadioBtn.isChecked = false
            if (creditcardRadioBtn.isChecked) {
                changeSelection(1)
            }

        })

        debitCardRadioBtn.setOnClickListener(View.OnClickListener {
            AppUtils.showToast("Working on this feature, For now please try cash on delivery")

            debitCardRadioBtn.isChecked = false
            if (debitCardRadioBtn.isChecked) {
                changeSelection(2)
            }

        })

        cashOndeliveryRadioBtn.setOnClickListener(View.OnClickListener {
            changeSelection(3)

        })
    }

    /**
     * 1 selects credit, 2 selects debit and 3 selects cash on delivery. The chosen button is
     * checked with black text and the others are unchecked with grey text. Any other value changes
     * nothing.
     */
    private fun changeSelection(selection: Int) {
        val creditcardRadioBtn = findViewById<RadioButton>(R.id.creditcardRadioBtn)
        val debitCardRadioBtn = findViewById<RadioButton>(R.id.debitCardRadioBtn)
        val cashOndeliveryRadioBtn = findViewById<RadioButton>(R.id.cashOndeliveryRadioBtn)
        when (selection) {
            1 -> {
                creditcardRadioBtn.isChecked = true
                debitCardRadioBtn.isChecked = false
                cashOndeliveryRadioBtn.isChecked = false

                creditcardRadioBtn.setTextColor(resources.getColor(R.color.colorBlack))
                debitCardRadioBtn.setTextColor(resources.getColor(R.color.colorTextGrey1))
                cashOndeliveryRadioBtn.setTextColor(resources.getColor(R.color.colorTextGrey1))
            }
            2 -> {
                creditcardRadioBtn.isChecked = false
                debitCardRadioBtn.isChecked = true
                cashOndeliveryRadioBtn.isChecked = false

                debitCardRadioBtn.setTextColor(resources.getColor(R.color.colorBlack))
                creditcardRadioBtn.setTextColor(resources.getColor(R.color.colorTextGrey1))
                cashOndeliveryRadioBtn.setTextColor(resources.getColor(R.color.colorTextGrey1))
            }
            3 -> {
                creditcardRadioBtn.isChecked = false
                debitCardRadioBtn.isChecked = false
                cashOndeliveryRadioBtn.isChecked = true

                cashOndeliveryRadioBtn.setTextColor(resources.getColor(R.color.colorBlack))
                creditcardRadioBtn.setTextColor(resources.getColor(R.color.colorTextGrey1))
                debitCardRadioBtn.setTextColor(resources.getColor(R.color.colorTextGrey1))
            }
        }

    }

    private fun getIntentData() {
        itemCount = intent.getIntExtra(CommonValues.CART_ITEMS, 0)
        itemPrice = intent.getFloatExtra(CommonValues.CART_PRICE, 0.0f)
        // Both 0 and 1 take the singular string, for example "1 " plus str_item_to_pay, while 3
        // takes str_items_to_pay.
        if (itemCount <= 1) {
            findViewById<TextView>(R.id.itemsCountTxt).text = itemCount.toString() + " " + getString(R.string.str_item_to_pay)
        } else {
            findViewById<TextView>(R.id.itemsCountTxt).text = itemCount.toString() + " " + getString(R.string.str_items_to_pay)
        }

        // The price uses Float's default formatting after the symbol string, so 249.5f shows as
        // 249.5 and 250f shows as 250.0.
        findViewById<TextView>(R.id.itemsPriceTxt).text = getString(R.string.str_rupeee_symbol) + itemPrice
    }

    /*place order request API*/
    private fun placeOrderRequest() {
        // When offline, a snackbar is shown and hideProgress restores the proceed button. No
        // request is sent.
        if (BaseApplication.recentNetworkStatus) {
            // A null address short-circuits the check before the !! below. A null or empty
            // addressId shows an error toast and closes the screen without ordering.
            if (presenter.getAddress(this)?.addressId == null ||
                    presenter.getAddress(this)!!.addressId.equals("")) {
                AppUtils.showToast(getString(R.string.str_error_address))
                finish()
            } else {
                // The payment mode is always the literal "COD". The coupon code and item list come
                // from the presenter.
                presenter.createOrderRequest(
                        NetworkRequest.REQUEST_CREATE_ORDER,
                        CretaeOrderRequestModel(
                                presenter.getAddress(this)!!.addressId!!,
                                presenter.getItemsList(this),
                                presenter.getCouponCode(this),
                                "COD",
                                getInstructions()
                        )
                )
            }
        } else {
            AppUtils.showSnackBar(this, getString(R.string.str_no_internet_msg))
            hideProgress()
        }
    }

    /*get order special instructions*/
    private fun getInstructions(): String {
        // Only the first cart item's instruction is used. An empty or null cart, or a null
        // instruction, throws and falls back to "".
        return try {
            CartUtils.getCartItems(this)!![0].specialInstructionString!!
        } catch (e: Exception) {
            ""
        }
    }

    /*check for servicable location*/
    fun checkForServicableLocation() {
        val address: DefaultAddress = presenter.getAddress(this)!!
        // no location is sent unless both coordinates are known
        val location = address.addressLat?.toDouble()?.let { lat ->
            presenter.getAddress(this)!!.addressLng?.toDouble()?.let { lng ->
                RequestVerfyLocation(lat, lng)
            }
        }
        // The request is sent even when location is null. For example, a latitude of "12.9" with a
        // null longitude still sends the request, with no location.
        presenter.requestVerifyLocation(
                NetworkRequest.REQUEST_VERIFY_LOCATION,
                location
        )
    }
}
