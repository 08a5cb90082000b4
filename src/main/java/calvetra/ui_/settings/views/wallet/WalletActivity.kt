/*
 * Runs the wallet screen: it shows the balance, lets the user choose a top-up amount and coupon,
 * pays through Razorpay Checkout, and switches the saved payment preference between COD and
 * WALLET. Every server call goes through the injected SettingsPresenter with a request-type
 * constant. Every reply comes back into onResponse, which branches on that constant and updates
 * the views. A top-up runs in order: an order ID request, then Checkout opened with that order,
 * then a status report whose reply clears the form and reloads the balance. A preference change
 * passes through a confirmation dialog before the request is sent.
 */
package calvetra.ui_.settings.views.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.net_.NetworkCodes.SUCCEES
import calvetra.net_.NetworkRequest.Companion.REQUEST_ADD_TO_WALLET
import calvetra.net_.NetworkRequest.Companion.REQUEST_APPLY_CUPONE
import calvetra.net_.NetworkRequest.Companion.REQUEST_CHNAGE_PAYMENT_MODE
import calvetra.net_.NetworkRequest.Companion.REQUEST_GET_WALLET_DATA
import calvetra.net_.NetworkRequest.Companion.REQUEST_ORDER_ID
import calvetra.net_.NetworkRequest.Companion.REQUEST_SEND_STATUS
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.home.model.request.ApplyCouponRequest
import calvetra.ui_.home.model.request.GetOrderIDRequest
import calvetra.ui_.home.model.request.RequestTransactionStatus
import calvetra.ui_.home.model.response.ApplyCouponResponse
import calvetra.ui_.home.model.response.OrderIdResponseModel
import calvetra.ui_.settings.adapter_.AmountsAdapter
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.ChangePaymentModeRequest
import calvetra.ui_.settings.model.ChangePaymentModeResponse
import calvetra.ui_.settings.model.WalletDataResponse
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.facebook.appevents.AppEventsLogger
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.showAlignBottom

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_wallet_screen.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Implements PaymentResultWithDataListener so that Razorpay Checkout, opened with this activity,
 * delivers its outcome to onPaymentSuccess and onPaymentError.
 */
class WalletActivity : CoreActivity(), SettingsView, PaymentResultWithDataListener {

    @Inject
    lateinit var presenter: SettingsPresenter
    /**
     * Copy of the counter kept in Prefs under showToolTip. It is reloaded before each decision to
     * show the tooltip and written back after each increment.
     */
    private var toolTipCount = 0
    private var scrollingFromHeaderClick = false
    private lateinit var amountAdapter: AmountsAdapter
    /**
     * Set from the order-ID reply before Checkout opens, and read back in onPaymentSuccess to
     * report the transaction. It has no value until an order ID request has succeeded.
     */
    private lateinit var razorpay_order_id: String
    /**
     * Assigned only when Checkout reports a non-null payment ID.
     */
    private lateinit var razorpay_payment_id: String
    val TAG = WalletActivity::class.java.simpleName
    /**
     * Mode the user last tapped. It is set before the confirmation dialog and overwritten with the
     * server's value when a change succeeds, so a dismissed dialog leaves it holding the tapped
     * mode.
     */
    var selectetdPaymetMode: String= "COD"
    var selectedImageUri:String? = ""
    /**
     * Single dispatcher for presenter replies. requestType picks the branch, and each branch casts
     * obj to the reply class of that request, so a mismatched type throws ClassCastException.
     * Non-success replies either show response_message or, for wallet data and add-to-wallet, are
     * ignored.
     */
    override fun onResponse(obj: Any, requestType: Int) {
        if (requestType == REQUEST_GET_WALLET_DATA) {
            if ((obj as WalletDataResponse).response_code == SUCCEES.nCodes) {
                // Caches the amount so setWalletAmount can show it at once on the next onCreate,
                // before the fresh fetch returns.
                BaseApplication.getInstance().saveWalletAmountPrefrence(obj.response_obj.amount)
                balanceWalletText.text = "${getString(R.string.str_balance)}\n₹ ${obj.response_obj.amount}"
            }
        } else if (requestType == REQUEST_ADD_TO_WALLET) {
            // On success the balance is refreshed, the success alert is shown and the form is
            // reset; a non-success reply changes nothing.
            if ((obj as BaseResponseModel).response_code == SUCCEES.nCodes) {
                AppUtils.showToast("Wallet Balance Updated successfully")
                getWalletAmount()
                showAlert("Success")
                clearFields()
            }

        } else if (requestType == REQUEST_ORDER_ID) {
            // Restores the add button whatever the outcome, the same swap hideProgress performs.
            addAmountLoaderView.visibility = View.GONE
            addToWalletBtn.visibility = View.VISIBLE

            if ((obj as OrderIdResponseModel).response_code == SUCCEES.nCodes) {
                // Stored here because onPaymentSuccess needs it after Checkout returns.
                razorpay_order_id = obj.response_obj.razorpay_order_id
                startPayment(obj.response_obj.shopping_order_id, obj.response_obj.razorpay_order_id)
            } else {
                AppUtils.showToast(obj.response_message)
            }
        } else if (requestType == REQUEST_SEND_STATUS) {
            // The server now has the payment status, so the form is cleared and the balance is
            // fetched again.
            if ((obj as BaseResponseModel).response_code == SUCCEES.nCodes) {
                clearFields()
                getWalletAmount()
            } else {
                AppUtils.showToast(obj.response_message)
            }
        } else if (requestType == REQUEST_APPLY_CUPONE) {
            // On success the coupon field is locked, so the code later sent with getOrderID is the
            // one just checked. The dialog text shows min_recharge and discount from the reply.
            if ((obj as ApplyCouponResponse).response_code == SUCCEES.nCodes) {
                statusText.text = getString(R.string.applied)
                statusText.setTextColor(resources.getColor(R.color.colorDeliveredGreen))
                couponEdtxtField.isEnabled = false
                statusText.visibility = View.VISIBLE
                AppDialogs.openCouponAppliedAlert(this, true, false,
                    "Your coupon has been applied successfully! \nNow recharge your wallet with ₹ ${obj.response_obj.min_recharge}"+"\n to get a cashback of ₹ ${obj.response_obj.discount}",
                    object : OnBottomDialogItemListener<Any> {
                        override fun onItemClick(
                            v: View, pos: Int, viewType: Int, item: Any) {
                           // Reapplies the transparent status bar that onResume also sets.
                           AppUtils.makeStatusBarTransparent(this@WalletActivity)
                        }
                    })
            } else {
                statusText.visibility = View.VISIBLE
                statusText.setTextColor(resources.getColor(R.color.colorRedText))
                // Only the COUPON_NOT_FOUND error type gets the invalid-code message. Any other
                // error_type falls through to the minimum-recharge message.
                if (obj.response_obj.error_type == "COUPON_NOT_FOUND") {
                    statusText.text = getString(R.string.opps_not_valid)
                    AppDialogs.openCouponAppliedAlert(this, false, true,
                        "The coupon code you are trying to apply is not valid.",
                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(
                                v: View, pos: Int, viewType: Int, item: Any) {
                                AppUtils.makeStatusBarTransparent(this@WalletActivity)
                            }
                        })
                } else {
                    statusText.text = getString(R.string.opps_not_applied)
                    AppDialogs.openCouponAppliedAlert(this, false, false,
                        "The minimum recharge amount needed for \napplying the coupon is ₹ ${obj.response_obj.min_recharge} Please add the sufficient recharge \namount to claim the coupon.",
                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(
                                v: View, pos: Int, viewType: Int, item: Any
                            ) {
                                AppUtils.makeStatusBarTransparent(this@WalletActivity)
                            }

                        })
                }
            }

        }else if(requestType == REQUEST_CHNAGE_PAYMENT_MODE){
            if ((obj as ChangePaymentModeResponse).response_code == SUCCEES.nCodes) {
                // The server's payment_mode is stored and shown, not the tapped one. Any value
                // other than COD is styled as WALLET here.
                BaseApplication.getInstance().savePaymentPrefrence(obj.response_obj.payment_mode)
                selectetdPaymetMode = obj.response_obj.payment_mode
                if(obj.response_obj.payment_mode == "COD"){
                    AppUtils.showToast(getString(R.string.str_payment_prefrence_changed_to_cod))
                    setSelected("COD")
                }else{
                    AppUtils.showToast(getString(R.string.str_payment_prefrence_changed_to_wallet))
                    setSelected("WALLET")
                }
            }else{
                AppUtils.showToast(obj.response_message)
            }

        }
    }

    /**
     * Styles the two mode tiles: the selected one gets the app background and white text, the
     * other gets grey with black text. WALLET also shows the wallet section and coupon holder,
     * while COD shows the COD note instead. Strings other than COD and WALLET change nothing.
     */
    private fun setSelected(s: String) {
        if(s == "COD"){
            codHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_app)
            walletHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_grey)
            lable_my_prefrence.gravity = Gravity.LEFT
            codText.setTextColor(resources.getColor(R.color.colorWhite))
            codText1.setTextColor(resources.getColor(R.color.colorWhite))
            payWalletText.setTextColor(resources.getColor(R.color.colorBlack))
            payViaText.setTextColor(resources.getColor(R.color.colorBlack))
            walletSelectionView.visibility = View.GONE
            codNoteTxt.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the coupon holder's space in the layout.
            couponHolderViewwallet.visibility = View.INVISIBLE
        }else if(s=="WALLET"){
            walletHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_app)
            codHolderLayout.setBackgroundResource(R.drawable.rounded_rectangle_grey)
            lable_my_prefrence.gravity = Gravity.RIGHT
            codText.setTextColor(resources.getColor(R.color.colorBlack))
            codText1.setTextColor(resources.getColor(R.color.colorBlack))
            payWalletText.setTextColor(resources.getColor(R.color.colorWhite))
            payViaText.setTextColor(resources.getColor(R.color.colorWhite))
            walletSelectionView.visibility = View.VISIBLE
            codNoteTxt.visibility = View.GONE
            couponHolderViewwallet.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the form after a completed top-up. Emptying the amount fires the amount watcher,
     * which disables the add button and the coupon field. It also deselects any preset amount and
     * hides the coupon status.
     */
    private fun clearFields() {
        amountField.setText("")
        amountAdapter.unselectAll()
        hideCouponMessage()
    }

    /**
     * Builds Checkout options from the server's order and the current form, then opens the payment
     * screen; the result comes back through the listener methods below. Any exception while
     * building or opening, such as a JSONException or a failed userData cast, is shown as a long
     * toast and printed instead.
     */
    private fun startPayment(shopping_order_id: String, razorpay_order_id: String) {

        val activity: Activity = this
        val co = Checkout()
        co.setImage(R.mipmap.ic_launcher)

        try {
            val options = JSONObject()
            options.put("name", "Greenbasket wallet")
            options.put("description", "Add amount to wallet")
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png")
            options.put("theme.color", "#0762BE")
            options.put("currency", "INR")
            options.put("order_id", razorpay_order_id)
            // The amount is the field text with the ₹ prefix stripped, so a field reading ₹ 1500
            // sends 1500.
            options.put(
                "amount", amountField.text.toString().replace("₹ ", "")
            )
            options.put("notes.shopping_order_id", shopping_order_id)

            val prefill = JSONObject()
            prefill.put("email", (BaseApplication.getInstance().userData as ResponseObj).email)
            // Contact is country_code followed directly by contact with no separator; for example,
            // 12 and 345 give 12345.
            prefill.put(
                "contact",
                "" + (BaseApplication.getInstance().userData as ResponseObj).country_code + "" + (BaseApplication.getInstance().userData as ResponseObj).contact
            )

            options.put("prefill", prefill)
            co.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(
                activity, "Error in payment: " + e.message, Toast.LENGTH_LONG
            ).show()
            e.printStackTrace()
        }
    }

    override fun onError(it: Throwable) {

    }

    override fun noResult() {

    }

    override fun setPresenter(presenter: BasePresenter<*>) {
    }

    override fun getScreenUi() = R.layout.layout_wallet_screen

    /**
     * Swaps the add button for the loader, so the button can't be tapped while a request is
     * running.
     */
    override fun showProgress() {
        addAmountLoaderView.visibility = View.VISIBLE
        addToWalletBtn.visibility = View.GONE
    }

    override fun hideProgress() {
        addAmountLoaderView.visibility = View.GONE
        addToWalletBtn.visibility = View.VISIBLE
    }

    lateinit var action : Runnable

    /**
     * Builds the settings component from the app component, injects presenter, then attaches this
     * view so replies reach onResponse. presenter is lateinit, so using it before this runs
     * throws.
     */
    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(appcomponent)
            .settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }

    /**
     * Order matters here. Views and listeners are wired in initView before any reply can arrive.
     * The cached balance is shown before the network fetch replaces it. The saved payment
     * preference styles the mode tiles, or COD when none is saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initView()
        setupUserData()
        setWalletAmount()
        getWalletAmount()
        var payment_mode = BaseApplication.instance.getPaymentPrefrence()
        if(!payment_mode.isNullOrEmpty())
            setSelected(payment_mode)
        else
            setSelected("COD")
        fbEvent()
    }

    /**
     * Shows the last cached balance from BaseApplication without waiting for the network.
     */
    private fun setWalletAmount() {
        balanceWalletText.text =
            "${getString(R.string.str_balance)}\n₹ ${BaseApplication.getInstance().walletAmountePrefrence}"
    }

    private fun getWalletAmount() {
        presenter.getWalletData(REQUEST_GET_WALLET_DATA)
    }

    /**
     * Back closes the screen, and the extra toolbar icon opens the wallet history screen with an
     * animated switch.
     */
    private fun initToolbar() {
        toolbarBackBtn.visibility = View.VISIBLE
        toolbarProfileBtn.visibility = View.GONE
        toolbarBackBtn.setOnClickListener {
            onBackPressed()
        }
        toolbarOtherIconHolder.visibility = View.VISIBLE
        toolbarNotificationBtn.visibility = View.GONE
        otherIconToolbar.visibility = View.VISIBLE
        otherIconToolbar.setOnClickListener {
            activitySwitcherWitAnimation(
                this,
                WalletHistoryActivity::class.java,
                otherIconToolbar,
                Bundle()
            )
        }
        // After 400 ms the stored count is read, and the tooltip is shown only while that count is
        // below 5. Each showing adds one, so the values 0 through 4 allow five showings before it
        // stops.
        Handler().postDelayed({

            toolTipCount = Prefs.getInt("showToolTip",0)
           if (toolTipCount<5)
            showToolTip()

            }, 400)
    }

   /**
    * Increments and saves the count before showing. It then anchors a balloon below the history
    * icon, tied to this lifecycle owner and dismissed after 4 seconds, and shakes the icon.
    */
   private fun showToolTip() {

        toolTipCount++
        Prefs.putInt("showToolTip", toolTipCount)
        val balloon = Balloon.Builder(this).apply {
            setArrowSize(10)
            setWidthRatio(1.0f).setTextSize(13f)
            setHeight(65)
            setCornerRadius(4f)
            setText(getString(R.string.strCheckYourTransactionHistory))
            setTextTypeface(R.font.proximanova_regular)
            setTextColorResource(R.color.colorWhite)
            setBackgroundColorResource(R.color.colorPrimary)
            setBalloonAnimation(BalloonAnimation.ELASTIC)
            setLifecycleOwner(lifecycleOwner)
            setAutoDismissDuration(4000L)
            setArrowPosition(0.90f)
            setMarginLeft(40)
            setMarginRight(15)
            setArrowVisible(true)
            setArrowOrientation(ArrowOrientation.TOP)
        }.build()

       otherIconToolbar.showAlignBottom(balloon)

         shakeAnimation()
    }


    //Shake Animation
    private fun shakeAnimation(){
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation)
        otherIconToolbar.startAnimation(shake)
    }

    /**
     * Hides profileImage once a downward scroll passes 500 px, and shows it again only on an
     * upward scroll below 300. The gap between the two thresholds keeps it from flipping back and
     * forth around a single value. Nothing is done while scrollingFromHeaderClick is true.
     */
    private fun getScrollerInit() {
        val scrollBounds = Rect()
        nestedScrollerProfile.getHitRect(scrollBounds)
        nestedScrollerProfile.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val count = nestedScrollerProfile.childCount
            for (i in 0 until count) {
                val child = nestedScrollerProfile.getChildAt(i)
                if (!scrollingFromHeaderClick) {
                    val scrollBounds = Rect()
                    nestedScrollerProfile.getHitRect(scrollBounds)

                    if(scrollY > oldScrollY){
                        Log.i("TAG", "Scroll DOWN      $scrollY")
                        if (scrollY > 500) {
                            profileImage.visibility = View.GONE
                        }
                    }

                    if (scrollY < oldScrollY) {
                        Log.i("TAG", "Scroll UP         $scrollY")
                        if (scrollY < 300) {
                            profileImage.visibility = View.VISIBLE
                        }
                    }


                    if (scrollY == 0) {
                        Log.i("TAG", "TOP SCROLL")

                    }

                    if (scrollY == v.measuredHeight - v.getChildAt(0).measuredHeight) {
                        Log.i("TAG", "BOTTOM SCROLL")
                    }
                }
            }
        })
    }


    /**
     * Wires every control. The add button starts disabled, and only the amount watcher enables it.
     */
    private fun initView() {

        // Tapping a tile only records the wanted mode and asks for confirmation; the tiles restyle
        // only after the server confirms.
        codHolderLayout.setOnClickListener {
            selectetdPaymetMode = "COD"
            showConfirmationPopUp()
        }

        walletHolderLayout.setOnClickListener {
            selectetdPaymetMode = "WALLET"
            showConfirmationPopUp()
        }

        // The button is disabled first so that the 2-second delay in performAction can't be used
        // to queue a second order. The order request carries the stripped amount and the coupon
        // code, so the server receives both together.
        addToWalletBtn.setSafeOnClickListener {
            if (Validated()) {
                disbleBtn()
                performAction {
                    presenter.getOrderID(REQUEST_ORDER_ID, GetOrderIDRequest(amountField.text.toString().replace("₹ ", ""), couponEdtxtField.text.toString()))
                }
            }
        }
        plusBtn.setOnClickListener {
            // Adds 500 to the current amount; for example, ₹ 1000 becomes ₹ 1500, and an empty
            // field becomes ₹ 500.
            amountField.setText("₹ ${getAmount()+500}")
        }

        amountField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // More than two characters enables the add button and coupon field. ₹ 5 has three
            // characters and enables them, the bare ₹ prefix has two and disables them, and an
            // unprefixed 50 also disables them.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 2)
                    enableBtn()
                else
                    disbleBtn()
            }
        })

        couponEdtxtField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit hides the previous applied or error status.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                statusText.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
                // Apply is enabled only for codes of four or more characters.
                if ((s!!.length > 3)) {
                    applyCouponField.setBackgroundResource(R.drawable.rectangle_background)
                    applyCouponField.isEnabled = true
                } else {
                    applyCouponField.setBackgroundResource(R.drawable.rectangle_unselected_btn)
                    applyCouponField.isEnabled = false
                }
            }
        })

        // Asks the server to check the code against the current amount; the reply arrives in
        // onResponse under REQUEST_APPLY_CUPONE.
        applyCouponField.setSafeOnClickListener {
            if (couponFieldIsvalidated()) {
                presenter.applyCouponRequest(
                    REQUEST_APPLY_CUPONE,
                    ApplyCouponRequest(
                        amountField.text.toString().replace("₹ ", ""),
                        couponEdtxtField.text.toString()
                    )
                )
            }
        }

        initAdaptre()
        disbleBtn()
    }
    /**
     * Runs completion on the main looper 2 seconds later, so the presenter call happens on the
     * main thread.
     */
    private fun performAction(completion: () -> Unit) {
        val delayMillis = 2000L // 2 seconds

        Handler(Looper.getMainLooper()).postDelayed({
            completion()
        }, delayMillis)
    }

    /**
     * Opens the change-payment dialog. Only a callback with type 1 sends the change request, using
     * the mode set by the tile tap. Every callback restores the transparent status bar.
     */
    private fun showConfirmationPopUp() {
        AppDialogs.openChangePaymentAlert(
            this,
            Any(),
            Any(),
            object : OnBottomDialogItemListener<Any> {
                override fun onItemClick(
                    view: View,
                    position: Int,
                    type: Int,
                    item: Any
                ) {
                    AppUtils.makeStatusBarTransparent(this@WalletActivity)
                    if(type == 1)
                    presenter.requestChnagePaymentMode(
                        REQUEST_CHNAGE_PAYMENT_MODE,
                        ChangePaymentModeRequest(selectetdPaymetMode)
                    )
                }
            })
    }

    /**
     * Checks in order: an empty code, then an amount shorter than three characters. The first
     * failure shows a red message and blocks the request.
     */
    private fun couponFieldIsvalidated(): Boolean {
        if (couponEdtxtField.text.toString().isEmpty()) {
            val msg = getString(R.string.str_enter_valid_code)
            showCouponMessage(msg, false)
            return false
        } else if (amountField.text.toString().isEmpty() || amountField.text.toString().length < 3) {
            val msg = getString(R.string.str_enter_amount_to_add)
            showCouponMessage(msg, false)
            return false
        } else
            return true
    }

    /**
     * b set to true shows green text and false shows red; the message is made visible in both
     * cases.
     */
    private fun showCouponMessage(sMsg: String, b: Boolean) {
        if (b)
            statusText.setTextColor(resources.getColor(R.color.colorGreenText))
        else
            statusText.setTextColor(resources.getColor(R.color.colorRedText))
        statusText.visibility = View.VISIBLE
        statusText.text = sMsg
    }

    private fun hideCouponMessage() {
        statusText.visibility = View.INVISIBLE
    }

    /**
     * Rejects only a blank amount; the length rule is enforced separately by the amount watcher.
     */
    private fun Validated(): Boolean {
        return !amountField.text.toString().isBlank()
    }

    /**
     * Parses the field after removing the ₹ prefix, and returns 0 when nothing is left. Preset
     * amounts written by the adapter have no prefix, so they parse as they are.
     */
    private fun getAmount(): Int {
        if(amountField.text.toString().replace("₹ ", "").isEmpty()){
            return 0;
        }

        return amountField.text.toString().trim().replace("₹ ", "").toInt()
    }

    /**
     * Disabling the add button also locks the coupon field, so a coupon can only be typed while an
     * amount is present.
     */
    private fun disbleBtn() {
        couponEdtxtField.isEnabled = false
        addToWalletBtn.isEnabled = false
        addToWalletBtn.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
    }

    private fun enableBtn() {
        couponEdtxtField.isEnabled = true
        addToWalletBtn.isEnabled = true
        addToWalletBtn.setBackgroundResource(R.drawable.rounded_rectangle_app)
    }

    /**
     * Lists the fixed preset amounts horizontally. Tapping one writes that position's value into
     * the amount field, which fires the amount watcher.
     */
    private fun initAdaptre() {
        amountAdapter = AmountsAdapter(
            this,
            AppUtils.getFixedAmountList(),
            object : OnItemClickListener<Any> {
                override fun onItemClick(adpterView: View, pos: Int, viewType: Int, item: Any?) {

                    var amount = (amountAdapter.getpositionData(pos))
                    amountField.setText("${amount}")
                }
            })
        amountRecyclar.adapter = amountAdapter
        amountRecyclar.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

    }

    /**
     * Wraps the field text as a text/plain request body.
     */
    private fun getEmailBody() = RequestBody.create(
        MediaType.parse("text/plain"),
        userEmailText.text.toString()
    )

    private fun getNameBody() = RequestBody.create(
        MediaType.parse("text/plain"),
        userNameText.text.toString()
    )

    /**
     * Checks the name, then that the email is present, then the email format, and shows a snackbar
     * for the first failure.
     */
    private fun validated(): Boolean {
        if (userNameText.text.toString().isEmpty()) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_enter_full_name))
            return false
        } else if (userEmailText.text.toString().isEmpty()) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_email))
            return false
        } else if (!AppUtils.isValidEmail(userEmailText.text.toString())) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_email))
            return false
        }
        return true
    }

    /**
     * Reapplies the transparent status bar on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.makeStatusBarTransparent(this)
    }

    /**
     * Any result other than RESULT_OK, for any request code, closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            finish()
    }

    private fun setupUserData() {

    }

    /**
     * Shows the balance alert with the given status text, which the callers here pass as Success
     * or Fail, and restores the status bar on its callback.
     */
    private fun showAlert(sStatus: String) {
        AppDialogs.openBalanceUpdatedAlert(
            this,
            sStatus,
            Any(),
            object : OnBottomDialogItemListener<Any> {
                override fun onItemClick(v: View, pos: Int, viewType: Int, item: Any) {
                    AppUtils.makeStatusBarTransparent(this@WalletActivity)
                }

            })
    }

    private fun clearFocus() {

    }

    /**
     * Restores the add button and shows the failure alert; no status is sent to the server for a
     * failed payment.
     */
    override fun onPaymentError(p0: Int, p1: String?, p2: PaymentData?) {
        addAmountLoaderView.visibility = View.GONE
        addToWalletBtn.visibility = View.VISIBLE

        showAlert("Fail")
        enableBtn()
    }

    /**
     * Stores the payment ID, reloads the balance, shows success and then sends the order ID,
     * payment ID and signature to the server. If p1 is null, the signature sent is the string
     * "null". If the ID is null and was never set before, reading razorpay_payment_id throws, and
     * the catch only logs it.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, p1: PaymentData?) {
        razorpayPaymentId?.let {
            razorpay_payment_id = it
        }
        addAmountLoaderView.visibility = View.GONE
        addToWalletBtn.visibility = View.VISIBLE
        // The balance is refreshed now and again once the server has the payment status.
        getWalletAmount()
        showAlert("Success")
        enableBtn()
        try {
            presenter.sendSuccessStatus(
                REQUEST_SEND_STATUS, RequestTransactionStatus(
                    razorpay_order_id,
                    razorpay_payment_id,
                    p1?.signature.toString()
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Exception in onPaymentSuccess", e)
        }
    }

    /**
     * Logs the add-payment-info app event each time the screen is created.
     */
    private fun fbEvent() {
        val facebookEventLogger= AppEventsLogger.newLogger(this)
        facebookEventLogger.logEvent("fb_mobile_add_payment_info")
    }

}
