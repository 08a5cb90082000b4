/*
 * Lets the user pick cash on delivery or wallet payment for the cart, top up the wallet through
 * the Razorpay checkout and apply coupons, then create an order or update an existing plan. Clicks
 * go through the injected HomePresenter, and every network reply comes back to onResponse, which
 * branches on the request code and updates the views, shared BaseApplication state and Prefs. A
 * top-up runs as a chain: an order id request, then Checkout.open, then the Razorpay success or
 * error callback, then a status report and a wallet refresh. The wallet balance is read from and
 * saved to a BaseApplication preference. The confirm button is enabled or disabled by comparing
 * that balance with BaseApplication.minimumRequiredAmount. Extras in the launch intent switch the
 * screen into plan update mode, optionally for an ad hoc order.
 */
package calvetra.ui_.home.views.myplane

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.DateUtilizer
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.my_plan_record.MyPlanUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.ApplyCouponRequest
import calvetra.ui_.home.model.request.CretaeOrderRequest
import calvetra.ui_.home.model.request.GetOrderIDRequest
import calvetra.ui_.home.model.request.RequestOrderAdHoc
import calvetra.ui_.home.model.request.RequestTransactionStatus
import calvetra.ui_.home.model.request.UpdatePlanRequest
import calvetra.ui_.home.model.response.ApplyCouponResponse
import calvetra.ui_.home.model.response.OrderIdResponseModel
import calvetra.ui_.home.model.response.UpdatePlaneResponseModel
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.adapter_.AmountsAdapter
import calvetra.ui_.settings.model.WalletDataResponse

import com.belnonor.setup.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_choose_payment_method_screen.*

import org.json.JSONObject

/**
 * Serves as the presenter's HomeView and as the Razorpay payment result listener, so network
 * replies and checkout outcomes both arrive as callbacks on this activity.
 */
class ChoosePaymentMethodActivity : CoreActivity(), HomeView, PaymentResultWithDataListener {

    /**
     * Filled by the Dagger component in onActivityInject; it must be set before any click handler
     * or getCartData runs.
     */
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Holds either "COD" or "WALLET", switched by the two holder layouts. validated and the wallet
     * reply branch read it, and getRequestData sends it with the order.
     */
    private var paymentType: String = "COD"
    /**
     * Holds the id from the last successful checkout. If the callback gives null it stays unset,
     * and the status report in onPaymentSuccess then fails inside its try.
     */
    private lateinit var razorpay_payment_id: String
    /**
     * Set only by the REQUEST_ORDER_ID reply, just before the checkout opens, so that
     * onPaymentSuccess can pair the payment with that order.
     */
    private lateinit var razorpay_order_id: String
    /**
     * Assigned in initAdaptre, which initViews calls, so any listener that uses it must run after
     * that.
     */
    private lateinit var amountAdapter: AmountsAdapter
    val TAG = "ChoosePaymentMethodActivity"
    /**
     * True only in update mode when the intent also carries IS_ADHOC; on confirm it chooses the ad
     * hoc request over the plan update.
     */
    private var isAdForAdHoc = false

    /**
     * Layout resource that CoreActivity inflates for this screen.
     */
    override fun getScreenUi(): Int = R.layout.layout_choose_payment_method_screen

    override fun onActivityInject() {
        DaggerHomeComponent.builder()
            .appComponent(appcomponent)
            .homeModule(HomeModule())
            .build()
            .inject(this)

        // Attaches this activity as the view, so presenter results come back through onResponse,
        // showProgress and hideProgress.
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews must run before getIntentData. getIntentData simulates a click on
        // walletHolderLayout and sets the amountField text, and both need the click listener and
        // TextWatcher installed here.
        initViews()
        initToolbar()
        getIntentData()
        // The label set here is replaced in onResume, which runs right after onCreate.
        setWalletAmount()
        /*To avoid long time to load payment gateway*/

        Checkout.preload(applicationContext)
        // getCartData calls presenter.getDays, so the presenter must already be injected by this
        // point.
        fbEvent()
    }

    private fun setWalletAmount() {
        balanceWalletText.text = "${getString(R.string.str_current_balance)}\n₹ ${
            BaseApplication.getInstance().getWalletAmountePrefrence()
        }"

    }

    /**
     * Reads the due amount and the update-mode flags from the launch intent and adapts the labels
     * and buttons to match.
     */
    private fun getIntentData() {
        try {
            dueAmountText.text = "${getString(R.string.deu_amount_text)}${
                intent.getFloatExtra(
                    CommonValues.TOTAL_MONTHLY_CALCULATED,
                    0.0f
                )
            }0"
            minWalletAmountText.text =
                "${getString(R.string.str_min_wallet_balance)} ₹ ${getMinimumRequiredAmount()}"
        } catch (e: Exception) {
            // If building the due and minimum texts throws, the screen starts with confirm
            // disabled.
            disableConfirmBtn()
        }


        // In update mode wallet payment is forced and cash on delivery can no longer be chosen.
        if (intent.getBooleanExtra(CommonValues.isForUpdate, false)) {
            // Runs the wallet click listener, so paymentType becomes "WALLET" and
            // checkRequiredAmount sets the confirm button state.
            walletHolderLayout.performClick()
            codHolderLayout.isClickable = false
            // The confirm handler compares this text with str_update_plan to choose the update
            // path, so the label also serves as the mode flag.
            conformNowBtnPaymemt.setText(R.string.str_update_plan)
            lableThreeOutThree.visibility = View.GONE
            lableChoosePaymentMethod.setText(R.string.str_add_money_and_update)
            try {

                // Prefills the shortfall between the minimum and the balance, each truncated to a
                // whole number first. For example, minimum "1200" and balance "450.5" show "₹
                // 750", and a balance above the minimum gives a negative number. If the minimum is
                // null, the !! throws and the field stays as it was. Setting this text also fires
                // the amount TextWatcher.
                amountField.setText(
                    "₹ " + ((getMinimumRequiredAmount()!!
                        .toFloat().toInt() - (BaseApplication.getInstance()
                        .getWalletAmountePrefrence().toFloat().toInt()))
                            ).toString()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isAdForAdHoc = intent.getBooleanExtra(CommonValues.IS_ADHOC, false)
        }
    }

    /**
     * Greys out the confirm button; enableConfirmBtn reverses it. Both change the enabled flag and
     * the holder background together.
     */
    private fun disableConfirmBtn() {
        conformNowBtnPaymemt.isEnabled = false
        confirmBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
    }

    private fun enableConfirmBtn() {
        conformNowBtnPaymemt.isEnabled = true
        confirmBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
    }

    private fun initToolbar() {
        toolbarBackBtn.visibility = View.VISIBLE
        toolbarProfileBtn.visibility = View.GONE
        toolbarBackBtn.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.makeStatusBarTransparent(this)
        // Refreshes the balance label from the saved preference each time the screen comes back to
        // the front, for example after the checkout screen closes.
        updateWalletBalence()
    }

    private fun updateWalletBalence() {
        balanceWalletText.text = "${getString(R.string.str_current_balance)}:\n₹ ${
            BaseApplication.getInstance().getWalletAmountePrefrence()
        }"

    }

    /**
     * Reads the minimum shared through BaseApplication.
     */
    private fun getMinimumRequiredAmount(): String? {
        return BaseApplication.minimumRequiredAmount
    }

    private fun initViews() {

        // Selecting cash on delivery highlights its card, hides the wallet top-up section and
        // always enables confirm, whatever the balance.
        codHolderLayout.setOnClickListener {
            codHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_app)
            walletHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_grey)
            codText.setTextColor(resources.getColor(R.color.colorWhite))
            codText1.setTextColor(resources.getColor(R.color.colorWhite))
            payWalletText.setTextColor(resources.getColor(R.color.colorBlack))
            payViaText.setTextColor(resources.getColor(R.color.colorBlack))
            walletSelectionView.visibility = View.GONE
            codNoteTxt.visibility = View.VISIBLE
            paymentType = "COD"
            confirmBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
            conformNowBtnPaymemt.isEnabled = true
        }
        // Selecting wallet shows the top-up section and leaves the confirm button's state to
        // checkRequiredAmount.
        walletHolderLayout.setOnClickListener {
            walletHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_app)
            codHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_grey)
            codText.setTextColor(resources.getColor(R.color.colorBlack))
            codText1.setTextColor(resources.getColor(R.color.colorBlack))
            payWalletText.setTextColor(resources.getColor(R.color.colorWhite))
            payViaText.setTextColor(resources.getColor(R.color.colorWhite))
            walletSelectionView.visibility = View.VISIBLE
            codNoteTxt.visibility = View.GONE
            paymentType = "WALLET"
            checkRequiredAmount()
        }

        // Confirm takes one of three routes. Update mode with the ad hoc flag sends the ad hoc
        // request from the intent extra. Update mode without it sends the cart as a plan update.
        // Otherwise a new order is created. All three replies come back to onResponse.
        conformNowBtnPaymemt.setSafeOnClickListener {
            if (validated()) {
                if (conformNowBtnPaymemt.text.toString() == getString(R.string.str_update_plan)) {
                    if (isAdForAdHoc) {
                        // The extra must be a RequestOrderAdHoc, or the cast throws.
                        presenter.requestOrderHoc(
                            NetworkRequest.REQUEST_ORDER_AD_HOC,
                            intent.getSerializableExtra(CommonValues.AD_HOC_REQUEST_DATA) as RequestOrderAdHoc
                        )
                    } else {
                        presenter.requestUpdatePlan(
                            NetworkRequest.REQUEST_UPDATE_PLAN,
                            UpdatePlanRequest(presenter.getCartData(this))
                        )
                    }
                } else {
                    presenter.makeOrderRequest(
                        NetworkRequest.REQUEST_CREATE_ORDER,
                        getRequestData()
                    )
                }


            }
        }
        // Starts a top-up: the button is hidden behind a loader and a payment order id is
        // requested. Either the REQUEST_ORDER_ID reply or onError restores the button.
        addToWalletBtn.setSafeOnClickListener {
            if (Validated()) {
                addAmountLoaderView.visibility = View.VISIBLE
                addToWalletBtn.visibility = View.GONE
                // Sends the amount without the "₹ " prefix, together with whatever is in the
                // coupon field, which may be empty.
                presenter.getOrderID(
                    NetworkRequest.REQUEST_ORDER_ID,
                    GetOrderIDRequest(
                        amountField.text.toString().replace("₹ ", ""),
                        couponEdtxtField.text.toString()
                    )
                )
            }


        }
        // Adds 500 to the current amount: "₹ 1000" becomes "₹ 1500", and an empty field becomes "₹
        // 500".
        plusBtn.setOnClickListener {
            amountField.setText("₹ ${(getAmount() + 500)}")
        }
        amountField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The "₹ " prefix is two characters long, so when it is present, text longer than
                // two means at least one digit follows it, as in "₹ 5".
                if (s!!.length > 2) {
                    enableBtn()
                } else {
                    disbleBtn()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Enables the apply button only once the code has four or more characters.
        couponEdtxtField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 3) {
                    applyCouponField.setBackgroundResource(R.drawable.rectangle_background)
                    applyCouponField.isEnabled = true
                } else {
                    applyCouponField.setBackgroundResource(R.drawable.rectangle_unselected_btn)
                    applyCouponField.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hides any earlier coupon result as soon as the code is edited.
                statusText.visibility = View.INVISIBLE
            }

        })

        // The reply is handled in the REQUEST_APPLY_CUPONE branch of onResponse.
        applyCouponField.setSafeOnClickListener {
            if (couponFieldIsvalidated()) {
                presenter.applyCouponRequest(
                    NetworkRequest.REQUEST_APPLY_CUPONE,
                    ApplyCouponRequest(
                        amountField.text.toString().replace("₹ ", ""),
                        couponEdtxtField.text.toString()
                    )
                )
            }
        }

        // Leaves both buttons disabled until the amount watcher sees enough text.
        initAdaptre()
        disbleBtn()
    }

    /**
     * Returns false and shows a red message when the coupon code is empty or when the amount field
     * is empty; otherwise returns true.
     */
    private fun couponFieldIsvalidated(): Boolean {
        var bFlag = true
        if (couponEdtxtField.text.toString().isEmpty()) {
            bFlag = false
            showCouponMessage(getString(R.string.str_enter_valid_code), bFlag)
        } else if (amountField.text.toString().isEmpty()) {
            if (amountField.text.toString().length < 3) {
                bFlag = false
                showCouponMessage(getString(R.string.str_enter_amount_to_add), bFlag)
            }
        }
        return bFlag

    }

    /**
     * Parses the amount field after removing the "₹ " prefix. Empty text gives 0, and text that is
     * not a plain integer makes toInt throw.
     */
    private fun getAmount(): Int {
        var amount =
            amountField.text.toString().replace("₹ ", "")
        if (amount.isEmpty()) {
            return 0
        } else {
            return amount.toInt()
        }
    }

    /**
     * The flag picks green for success or red for an error; the only caller passes false.
     */
    private fun showCouponMessage(sMsg: String, b: Boolean) {
        if (b) {
            statusText.setTextColor(resources.getColor(R.color.colorGreenText))
        } else {
            statusText.setTextColor(resources.getColor(R.color.colorRedText))
        }
        statusText.visibility = View.VISIBLE
        statusText.setText(sMsg)

    }

    /**
     * Disables the add-to-wallet and apply-coupon buttons together; enableBtn turns both back on.
     */
    private fun disbleBtn() {
        addToWalletBtn.isEnabled = false
        addBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
        applyCouponField.isEnabled = false
        applyCouponField.setBackgroundResource(R.drawable.rectangle_unselected_btn)

    }

    private fun enableBtn() {
        addToWalletBtn.isEnabled = true
        addBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
        applyCouponField.isEnabled = true
        applyCouponField.setBackgroundResource(R.drawable.rectangle_background)
    }

    /**
     * Guards only the add-to-wallet click: blank amount text blocks it, and nothing else about the
     * amount is checked here.
     */
    private fun Validated(): Boolean {
        var bFlag = true
        if (amountField.text.toString().isBlank()) {
            bFlag = false
        }
        return bFlag
    }

    /**
     * Enables confirm only when the balance is strictly greater than the minimum. If either value
     * fails to parse, the button keeps its previous state.
     */
    private fun checkRequiredAmount() {
        try {
            if (BaseApplication.getInstance()
                    .getWalletAmountePrefrence().toFloat() > BaseApplication
                    .minimumRequiredAmount.toFloat()
            ) {
                confirmBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
                conformNowBtnPaymemt.isEnabled = true
            } else {
                conformNowBtnPaymemt.isEnabled = false
                confirmBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Builds the order body from the cart, the saved delivery and time preferences and the chosen
     * payment type; the other two fields are fixed strings.
     */
    private fun getRequestData(): CretaeOrderRequest {

        return CretaeOrderRequest(
            getCartData(),
            "ALL",
            BaseApplication.instance.getDeliveryPrefrence(),
            "No instructiona :P",
            paymentType,
            BaseApplication.instance.getTimePrefrence()
        )
    }

    /**
     * Cash on delivery always passes. Wallet fails with a toast when the balance is below the
     * minimum, so a balance equal to the minimum passes here. Any other type passes.
     */
    private fun validated(): Boolean {
        if (paymentType.equals("COD")) return true
        else if (paymentType.equals("WALLET")) {
            if (BaseApplication.getInstance()
                    .getWalletAmountePrefrence().toFloat() < BaseApplication
                    .minimumRequiredAmount.toFloat()
            ) {
                AppUtils.showToast(getString(R.string.insufficient_wallet_balance))
                return false
            }
        }
        return true
    }

    /**
     * Shows the fixed amount choices in a horizontal list. Tapping one copies that item's text
     * into the amount field, which then runs the amount watcher.
     */
    private fun initAdaptre() {
        amountAdapter =
            AmountsAdapter(this, AppUtils.getFixedAmountList(),
                object : OnItemClickListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, obj: Any) {
                        amountField.setText(amountAdapter.getpositionData(position))

                    }
                })

        amountRecyclar.adapter = amountAdapter
        amountRecyclar.layoutManager = LinearLayoutManager(this, LinearLayout.HORIZONTAL, false)
    }

    /**
     * One callback serves every presenter reply. Each branch casts result to the model its request
     * code returns, so a code paired with the wrong type throws ClassCastException.
     */
    override fun onResponse(result: Any, requestCode: Int) {
        // Logs every reply as JSON under TAG.
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(result))
        if (requestCode == NetworkRequest.REQUEST_CREATE_ORDER) {
            var responseModel = result as BaseResponseModel
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                // On success the local cart is emptied and the database flag is reset before the
                // dialog appears.
                MyPlanUtils.clearCart(this)
                BaseApplication.isDatabaseUpdate = false
                // Opens the thank-you dialog 200 ms later on the main thread; the wallet refresh
                // below is requested at once and does not wait for it.
                Handler().postDelayed({
                    AppDialogs.openThankYouAlert(this, Any(), Any(),
                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(v: View, position: Int, type: Int, obj: Any) {
                                AppUtils.makeStatusBarTransparent(this@ChoosePaymentMethodActivity)
                                // type 1: share option selected
                                if (type == 1) {
                                    AppUtils.shareIntent(this@ChoosePaymentMethodActivity)
                                }
                                // Clears the pending category statuses and marks an order as
                                // created before returning home.
                                BaseApplication.categoryPendingStatusArray.clear()
                                Prefs.putBoolean(CommonValues.isOrderCreated, true)
                                activitySwitcher(
                                    this@ChoosePaymentMethodActivity,
                                    HomeActivity::class.java,
                                    null
                                )
                                // Finishes this activity and all those below it in the task, so
                                // back navigation cannot return to the ordered cart.
                                finishAffinity()
                            }

                        })
                }, 200)
                getWalletAmount()
            } else {
                AppUtils.showSnackBar(this, responseModel.response_message)
            }
        } else if (requestCode == NetworkRequest.REQUEST_ADD_TO_WALLET) {
            // Restores the add button whatever the outcome.
            addAmountLoaderView.visibility = View.GONE
            addToWalletBtn.visibility = View.VISIBLE
            var result = result as BaseResponseModel
            if (result.response_code == NetworkCodes.SUCCEES.nCodes) {
                // Clearing the field also runs the amount watcher, which disables the add and
                // coupon buttons again.
                amountField.setText("")
                amountAdapter.unselectAll()
                getWalletAmount()
                showAlert("Success")
            } else {
                AppUtils.showToast(result.response_message)
            }

        } else if (requestCode == NetworkRequest.REQUEST_GET_WALLET_DATA) {
            var result = result as WalletDataResponse
            if (result.response_code == NetworkCodes.SUCCEES.nCodes) {
                // Saves the new balance for the rest of the app, then shows it.
                BaseApplication.getInstance().saveWalletAmountPrefrence(result.response_obj.amount)
                balanceWalletText.text =
                    "${getString(R.string.str_current_balance)}\n₹ ${result.response_obj.amount}"
                // This comparison is greater-or-equal, and it only ever enables confirm; it never
                // disables it.
                if (result.response_obj.amount.toFloat() >= BaseApplication
                        .minimumRequiredAmount.toFloat()
                ) {
                    if (paymentType.equals("WALLET")) {
                        enableConfirmBtn()
                    }
                }
            } else {
                AppUtils.showToast(result.response_message)
            }

        } else if (requestCode == NetworkRequest.REQUEST_ORDER_ID) {
            addAmountLoaderView.visibility = View.GONE
            addToWalletBtn.visibility = View.VISIBLE
            var result = result as OrderIdResponseModel
            if (result.response_code == NetworkCodes.SUCCEES.nCodes) {
                // Stored for onPaymentSuccess before the checkout opens.
                razorpay_order_id = result.response_obj.razorpay_order_id
                startPayment(
                    result.response_obj.shopping_order_id,
                    result.response_obj.razorpay_order_id
                )
            } else {
                AppUtils.showToast(result.response_message)
            }

        } else if (requestCode == NetworkRequest.REQUEST_SEND_STATUS) {
            // Comes back after a successful checkout is reported. On success the form is reset and
            // the balance is fetched again.
            var result = result as BaseResponseModel
            if (result.response_code == NetworkCodes.SUCCEES.nCodes) {
                amountField.setText("")
                amountAdapter.unselectAll()
                getWalletAmount()
            }

        } else if (requestCode == NetworkRequest.REQUEST_APPLY_CUPONE) {
            var result = result as ApplyCouponResponse
            if (result.response_code == NetworkCodes.SUCCEES.nCodes) {
                statusText.setText(R.string.applied)
                statusText.setTextColor(resources.getColor(R.color.colorDeliveredGreen))
                // Locks the code field once a coupon is accepted, so the accepted code cannot be
                // edited.
                couponEdtxtField.isEnabled = false
                statusText.visibility = View.VISIBLE
                AppDialogs.openCouponAppliedAlert(
                    this,
                    true,
                    false,
                    "Your coupon has been applied successfully! \nNow recharge your wallet with ₹ ${result.response_obj.min_recharge}\n to get a cashback of ₹ ${result.response_obj.discount}",
                    object : OnBottomDialogItemListener<Any> {
                        override fun onItemClick(v: View, position: Int, type: Int, obj: Any) {
                            AppUtils.makeStatusBarTransparent(this@ChoosePaymentMethodActivity)
                        }

                    })
            } else {
                statusText.visibility = View.VISIBLE
                statusText.setTextColor(resources.getColor(R.color.colorRedText))
                // COUPON_NOT_FOUND gets its own message. Every other error type is reported as a
                // minimum recharge shortfall, using min_recharge.
                if (result.response_obj.error_type.equals("COUPON_NOT_FOUND")) {
                    statusText.setText(R.string.opps_not_valid)
                    AppDialogs.openCouponAppliedAlert(
                        this,
                        false,
                        true,
                        "The coupon code you are trying to apply is not valid.",
                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(v: View, position: Int, type: Int, obj: Any) {
                                AppUtils.makeStatusBarTransparent(this@ChoosePaymentMethodActivity)
                            }

                        })
                } else {
                    statusText.setText(R.string.opps_not_applied)
                    AppDialogs.openCouponAppliedAlert(
                        this,
                        false,
                        false,
                        "The minimum recharge amount needed for \napplying the coupon is ₹ ${result.response_obj.min_recharge} Please add the sufficient recharge \namount to claim the coupon.",
                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(v: View, position: Int, type: Int, obj: Any) {
                                AppUtils.makeStatusBarTransparent(this@ChoosePaymentMethodActivity)
                            }

                        })
                }
            }
        } else if (requestCode == NetworkRequest.REQUEST_ORDER_AD_HOC || requestCode == NetworkRequest.REQUEST_UPDATE_PLAN) {
            // Ad hoc orders and plan updates share one response type and one handling path.
            var data = result as UpdatePlaneResponseModel
            if (data.response_code == NetworkCodes.SUCCEES.nCodes) {
                BaseApplication.isDatabaseUpdate = false
                AppUtils.showToast(getString(R.string.update_successfully))
                Prefs.putBoolean(CommonValues.isOrderCreated, true)
                activitySwitcher(
                    this@ChoosePaymentMethodActivity,
                    HomeActivity::class.java,
                    null
                )
                finishAffinity()
            } else if (data.response_obj.error_type == "NEXT_DELIVERY_IS_VERY_SOON") {
                AppDialogs.openErrorAlert(this, data.response_message, Any(),
                    object : OnBottomDialogItemListener<Any> {
                        override fun onItemClick(v: View, position: Int, type: Int, obj: Any) {
                            AppUtils.makeStatusBarTransparent(this@ChoosePaymentMethodActivity)
                        }
                    })
            } else {
                AppUtils.showToast(data.response_message)
            }

        }
    }

    /**
     * Shows the balance dialog with the given label; its click only restores the transparent
     * status bar.
     */
    private fun showAlert(s: String) {
        AppDialogs.openBalanceUpdatedAlert(this, s, Any(),
            object : OnBottomDialogItemListener<Any> {
                override fun onItemClick(v: View, position: Int, type: Int, obj: Any) {
                    AppUtils.makeStatusBarTransparent(this@ChoosePaymentMethodActivity)
                }
            })
    }

    /**
     * Opens the Razorpay checkout for the given order. The result comes back through
     * onPaymentSuccess or onPaymentError.
     */
    private fun startPayment(shoppingOrderId: String, razorpayOrderId: String) {
        val activity: Activity = this
        val co = Checkout()
        co.setImage(R.mipmap.ic_launcher)

        try {
            val options = JSONObject()
            options.put("name", "Example wallet")
            options.put("description", "Add amount to wallet")
            options.put(
                "image",
                "https://s3.amazonaws.com/rzp-mobile/images/rzp.png"
            )
            options.put("theme.color", "#0762BE")
            options.put("currency", "INR")
            // Ties the payment to the order id the server returned.
            options.put("order_id", razorpayOrderId)
            // Uses the amount field text without the "₹ " prefix.
            options.put("amount", amountField.text.toString().replace("₹ ", ""))
            // Passes the shopping order id along in the checkout notes.
            options.put("notes.shopping_order_id", shoppingOrderId)

            val prefill = JSONObject()
            // userData must be a ResponseObj. A failed cast or a JSON error is caught below and
            // shown as a toast.
            prefill.put("email", (BaseApplication.getInstance().userData as ResponseObj).email)
            // The contact is the country code followed directly by the number, with no separator.
            prefill.put(
                "contact",
                "${(BaseApplication.getInstance()
                    .userData as ResponseObj).country_code}${(BaseApplication.getInstance()
                    .userData as ResponseObj).contact}"
            )

            options.put("prefill", prefill)
            co.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_LONG)
                .show()
            e.printStackTrace()
        }
    }

    /**
     * Triggers REQUEST_GET_WALLET_DATA; the reply saves and shows the new balance.
     */
    private fun getWalletAmount() {
        presenter.getWalletData(NetworkRequest.REQUEST_GET_WALLET_DATA)
    }

    /**
     * Runs for every request code: the confirm button is swapped for its loader, even during
     * top-up calls.
     */
    override fun showProgress(requestCode: Int) {
        confirmLoaderView.visibility = View.VISIBLE
        conformNowBtnPaymemt.visibility = View.GONE
    }

    override fun hideProgress(requestCode: Int) {
        confirmLoaderView.visibility = View.GONE
        conformNowBtnPaymemt.visibility = View.VISIBLE
    }

    /**
     * Restores only the add-to-wallet button; the confirm loader is left to hideProgress.
     */
    override fun onError(it: Throwable) {
        addAmountLoaderView.visibility = View.GONE
        addToWalletBtn.visibility = View.VISIBLE
    }

    override fun noResult() {

    }

    /**
     * Converts the stored cart items into order cart entries. A null or empty cart gives an empty
     * list.
     */
    private fun getCartData(): List<CretaeOrderRequest.Cart> {
        var dataArray: ArrayList<CretaeOrderRequest.Cart> = ArrayList()
        var cartData = MyPlanUtils.getCartItems(this)
        if (!cartData.isNullOrEmpty()) {
            for (i in cartData.indices) {
                // Quantity is the selected amount divided by the base amount in whole numbers:
                // 1000 and 250 give "4", while 700 and 250 give "2". A null quantity makes the !!
                // throw. The date is reformatted between the two given patterns, and the day
                // selection is converted by presenter.getDays.
                dataArray.add(
                    CretaeOrderRequest.Cart(
                        "${cartData[i].productId}",
                        "${cartData[i].productSelectedQuantity!!.toInt() / cartData[i].productBaseQuantity!!.toInt()}",
                        DateUtilizer.getFormatedDate(
                            "MMMM dd, yyyy", "MM-dd-yyyy",
                            "${cartData[i].dateString}"
                        ),
                        "${cartData[i].productSelectedPattern}",
                        presenter.getDays(cartData[i].productSelectedPatternDays)
                    )
                )
            }
        }
        return dataArray
    }

    /**
     * A failed checkout restores the add button and shows a "Fail" balance dialog; nothing is sent
     * to the server.
     */
    override fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?) {
        addAmountLoaderView.visibility = View.GONE
        addToWalletBtn.visibility = View.VISIBLE
        showAlert("Fail")
    }

    /**
     * Shows success and refreshes the balance at once, then reports the order id, payment id and
     * signature to the server.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?) {
        if (razorpayPaymentId != null) {
            this.razorpay_payment_id = razorpayPaymentId
        }
        addAmountLoaderView.visibility = View.GONE
        addToWalletBtn.visibility = View.VISIBLE
        getWalletAmount()
        showAlert("Success")
        // An unset razorpay_order_id or razorpay_payment_id throws inside this try and is only
        // logged. A missing signature is sent as the text "null".
        try {
            presenter.sendSuccessStatus(
                NetworkRequest.REQUEST_SEND_STATUS,
                RequestTransactionStatus(
                    razorpay_order_id,
                    razorpay_payment_id,
                    "${paymentData?.signature}"
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Exception in onPaymentSuccess", e)
        }
    }

    /*Facebook analytics*/
    private fun fbEvent() {
        // Logs a purchase event in INR on every screen start, with the minimum required amount as
        // its value.
        val logger = AppEventsLogger.newLogger(this)
        val params = Bundle()
        val cartData = getCartData()
        if (cartData.isNotEmpty()) {
            // Every cart item writes to the same content-id key, so the bundle keeps the last
            // item's id.
            for (i in cartData.indices) {
                params.putString(
                    AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                    cartData[i].product_id
                )
            }
        }
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_PURCHASED,
            BaseApplication.minimumRequiredAmount.toDouble(),
            params
        )
    }


    private fun GenerateSignature(): String {
        return ""
    }
}
