/*
 * Runs the OTP step of a phone login: it asks the server to send a code to a mobile number, lets
 * the user type the code, and sends it back for checking through the injected AuthPresenter.
 * refreshView stores the number and sends the first request. The confirm button checks the input,
 * stops the resend countdown and sends the verify request. The presenter reports back through
 * onResponse, where reqCode says which response type arrived and where the app goes next.
 * textMobileNumber, enteredOtp and yourCountDownTimer are shared across these steps, and
 * onActivityInject must run before any presenter call.
 */
package calvetra.ui_.auth.views.login_signup

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreFragment
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.app_util.views_.OtpEditText
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.auth.auth_mvp.AuthPresenter
import calvetra.ui_.auth.auth_mvp.AuthView
import calvetra.ui_.auth.di_auth.AuthActivityModule
import calvetra.ui_.auth.di_auth.DaggerAuthActivityComponent
import calvetra.ui_.auth.models.request_model.RequestOTPModel
import calvetra.ui_.auth.models.request_model.RequestVerifyOtp
import calvetra.ui_.auth.models.response_model.RequestOTPResponse
import calvetra.ui_.auth.models.response_model.VerifyOTPResponse
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.views.TermsConditionsActivity

import com.alimuzaffar.lib.pin.PinEntryEditText
import com.base.mvp.BasePresenter
import com.belnonor.setup.R
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Implements AuthView so the presenter can drive the progress display and deliver results, and
 * View.OnClickListener to handle the change-number and resend buttons.
 */
class FragmentOTP : CoreFragment(),View.OnClickListener,AuthView {

    /**
     * Holds the fragment that last ran onViewCreated; reading it before any fragment has run
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    companion object{
        lateinit var instance : FragmentOTP
    }

    /**
     * Set by onActivityInject; it stays uninitialized until onViewCreated has run.
     */
    @Inject
    lateinit var presenter: AuthPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_otp_screen, container, false)
    }

    /**
     * Builds the auth Dagger component on the application component and injects this fragment;
     * attachView then lets presenter callbacks reach this view.
     */
    override fun onActivityInject() {
        DaggerAuthActivityComponent
            .builder()
            .appComponent(BaseApplication.appComponent)
            .authActivityModule(AuthActivityModule())
            .build()
            .inject(this)
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before initViews and the text watcher, so the presenter is ready before
        // any button can trigger a request.
        instance = this
        onActivityInject()
        initViews()
        addTextWatcher()


    }

    /**
     * Sends a fixed "+91" country code with the stored number and the device id; if refreshView
     * has not run yet, the number is an empty string.
     */
    private fun requestOtp(){
        presenter.requestOtp(NetworkRequest.REQUEST_OTP_CODE,
            RequestOTPModel("+91",textMobileNumber,AppUtils.getDeviceid(),null,null,null,null))
    }

    /**
     * Hides the OTP error label after each edit of et_otp, so a message from a failed check clears
     * once the user types again.
     */
    private fun addTextWatcher() {
        requireView().findViewById<OtpEditText>(R.id.et_otp).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<TextView>(R.id.errorOtpTxtView).visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    private fun initViews() {
        // Confirming stops the countdown and calls onFinish directly, which re-enables the resend
        // button. The empty catch absorbs the NullPointerException from !! when no timer was ever
        // started, so verification still goes ahead.
        requireView().findViewById<TextView>(R.id.confirmOtpBtn).setSafeOnClickListener {
            if (validated()){
                try {
                    yourCountDownTimer!!.cancel()
                    yourCountDownTimer!!.onFinish()
                }catch (e : Exception){

                }
                verifyOtpRequest()
            }
        }
        requireView().findViewById<TextView>(R.id.changeNumberBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.resendOtpBtn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.resendOtpBtn).setOnClickListener(this)

        // enteredOtp changes only when the PIN field reports a complete entry; verifyOtpRequest
        // sends this value, not the live field text that validated() checks.
        requireView().findViewById<PinEntryEditText>(R.id.txt_pin_entry).setOnPinEnteredListener {
            enteredOtp = it.toString()
        }

        requireView().findViewById<TextView>(R.id.checkBoxtermsTxt).text =
            Html.fromHtml(getString(R.string.term_conditions_html_txt))

        // The terms text opens TermsConditionsActivity with SCREEN_TYPE set to TERMS.
        requireView().findViewById<TextView>(R.id.checkBoxtermsTxt).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE,CommonValues.TERMS)
            activitySwitcher(requireActivity(),
                TermsConditionsActivity::class.java,bundle)
        }
    }

    /**
     * Mobile number entered on the previous screen; used by both the OTP request and the verify
     * request.
     */
    private var textMobileNumber : String = ""

    /**
     * Called from outside with the number; each call stores it and sends a new OTP request.
     */
    override fun refreshView(textMobile: String) {
        textMobileNumber = textMobile
        requestOtp()
    }

    /**
     * response is cast according to reqCode. A payload that does not match its code throws
     * ClassCastException.
     */
    override fun onResponse(response: Any, reqCode: Int) {
        DebugExtensions.log(this, "onResponse " + reqCode)
        // Only the two OTP request codes are handled; a response with any other reqCode is
        // ignored.
        when (reqCode) {
            NetworkRequest.REQUEST_OTP_CODE -> {
                val obj = response as RequestOTPResponse
                if (obj.response_code == NetworkCodes.SUCCEES.nCodes) {
                    AppUtils.showSnackBar(requireActivity(),
                        getString(R.string.str_opt_sent))
                }else{
                    AppUtils.showSnackBar(requireActivity(),
                        obj.response_message)
                }
            }
            NetworkRequest.REQUEST_VERIFY_OTP_CODE -> {
                val obj = response as VerifyOTPResponse
                if (obj.response_code == NetworkCodes.SUCCEES.nCodes) {
                    // Full login stores the logged-in flag, the token and the user object as JSON.
                    // finishAffinity then closes every activity in the task, so Back cannot return
                    // to the login screens.
                    Prefs.putBoolean(CommonValues.IS_LOGEDIN,true)
                    Prefs.putString(CommonValues.ACCESS_TOKEN,obj.response_obj.token)
                    val uservalue = Gson().toJson(obj.response_obj)
                    Prefs.putString(CommonValues.USER_DATA,uservalue)
                    startActivity(Intent(requireActivity(),HomeActivity::class.java))
                    requireActivity().finishAffinity()
                }else if (obj.response_code == NetworkCodes.SUCCEES_REGISTER_USER_NOW.nCodes){
                    Prefs.putString(CommonValues.ACCESS_TOKEN,obj.response_obj.token)
                    val uservalue = Gson().toJson(obj.response_obj)
                    Prefs.putString(CommonValues.USER_DATA,uservalue)
                    val intent = Intent(requireActivity(),RegisterDetailActivity::class.java)
                    intent.putExtra(CommonValues.PHONE_NUMBER,obj.response_obj.country_code+" "+obj.response_obj.contact)
                    startActivity(intent)
                    requireActivity().finish()
                }
                else{
                    // Any other response code shows the server message under the OTP field.
                    requireView().findViewById<TextView>(R.id.errorOtpTxtView).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.errorOtpTxtView).text =
                        obj.response_message
                }
            }
        }
    }

    /**
     * Swaps the confirm button for the loader. requireView throws once the view is gone, and the
     * catch absorbs that, so a late callback does nothing.
     */
    override fun showProgress() {
        try {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.otpLoaderView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.confirmOtpBtn).visibility = View.GONE
        }catch (e : Exception){

        }

    }

    /**
     * Reverses showProgress, showing the button again and hiding the loader, with the same guard
     * against a missing view.
     */
    override fun hideProgress() {
        try {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.otpLoaderView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.confirmOtpBtn).visibility = View.VISIBLE
        }catch (e : Exception){

        }finally {
        }
    }

    override fun onError(it: Throwable) {

    }

    override fun noResult() {

    }

    override fun setPresenter(presenter: BasePresenter<*>) {

    }

    /**
     * Only changeNumberBtn and resendOtpBtn register this listener; confirm uses its own handler
     * in initViews.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            com.belnonor.setup.R.id.confirmOtpBtn -> {}
            com.belnonor.setup.R.id.changeNumberBtn -> {
                // Restores the resend button and stops the timer before asking MobileLoginActivity
                // to show fragment 0.
                if (yourCountDownTimer!=null) {
                    yourCountDownTimer!!.onFinish()
                    yourCountDownTimer!!.cancel()
                }
                MobileLoginActivity.activityInstance.changeFragment(0)
            }
            com.belnonor.setup.R.id.resendOtpBtn -> {
                // Resend works only while the label reads the resend string, that is, outside a
                // countdown, when the label shows "00:ss sec" instead.
                if (requireView().findViewById<TextView>(R.id.resendOtpBtn).text.toString() == getString(R.string.resend_otp)){
                    requestOtp()
                    countDounTimer()
                }
            }
        }
    }

    /**
     * Last complete PIN entry; starts empty.
     */
    private var enteredOtp = ""

    private fun verifyOtpRequest(){
        // Sends the same fixed country code and number as the OTP request, plus enteredOtp.
        presenter.verifyOtpRequest(
            NetworkRequest.REQUEST_VERIFY_OTP_CODE,RequestVerifyOtp("+91",textMobileNumber,enteredOtp)
        )
    }

    /**
     * Shared by confirm, change-number and resend so any of them can stop the active countdown.
     */
    private var yourCountDownTimer: CountDownTimer? = null
    /**
     * Disables the resend button and counts down 30 seconds in 1-second ticks, showing the time
     * left on the button.
     */
    private fun countDounTimer() {
        try {
            requireView().findViewById<TextView>(R.id.resendOtpBtn).isClickable = false
            requireView().findViewById<TextView>(R.id.resendOtpBtn).isEnabled = false
            Log.e(" startCountDounTimer ", "   " + TimeUnit.SECONDS.toMillis(60000))
            yourCountDownTimer = object :
                CountDownTimer(30000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        val formt = DecimalFormat("00")
                        // Whole seconds remaining, for example 29000 ms gives 29 and the label
                        // "00:29 sec"; any tick under 1000 ms gives 0, which finishes the
                        // countdown at once.
                        val secondsLeft = millisUntilFinished / 1000 % 60
                        if (secondsLeft.toInt()==0){
                            yourCountDownTimer!!.onFinish()
                            yourCountDownTimer!!.cancel()
                            return
                        }
                        requireView().findViewById<TextView>(R.id.resendOtpBtn).text = "00:" + formt.format(secondsLeft) + " sec"
                    }catch (e : Exception){
                        e.printStackTrace()
                        yourCountDownTimer!!.onFinish()
                        yourCountDownTimer!!.cancel()
                    }
                }

                // Makes the resend button usable again and puts back the resend text, which the
                // check in onClick matches.
                override fun onFinish() {
                    try {
                        requireView().findViewById<TextView>(R.id.resendOtpBtn).isClickable = true
                        requireView().findViewById<TextView>(R.id.resendOtpBtn).isEnabled = true
                        requireView().findViewById<TextView>(R.id.resendOtpBtn).setText(R.string.resend_otp)
                    }catch (e : Exception){

                    }
                }
            }.start()
            yourCountDownTimer!!.start()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * The code must have at least 4 characters, so "" and "12" both show the wrong-code message.
     * The terms box must also be checked. Each failure shows its message and returns false.
     */
    private fun validated(): Boolean {
        if (requireView().findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString().length<=0) {
            requireView().findViewById<TextView>(R.id.errorOtpTxtView).setText(R.string.error_wrong_code_please_try_again)
            requireView().findViewById<TextView>(R.id.errorOtpTxtView).visibility = View.VISIBLE
            return false
          }
        else if (requireView().findViewById<PinEntryEditText>(R.id.txt_pin_entry).text.toString().length < 4) {
            requireView().findViewById<TextView>(R.id.errorOtpTxtView).setText(R.string.error_wrong_code_please_try_again)
            requireView().findViewById<TextView>(R.id.errorOtpTxtView).visibility = View.VISIBLE
            return false
        } else if (!requireView().findViewById<CheckBox>(R.id.checkBoxterms).isChecked) {
            requireView().findViewById<TextView>(R.id.errorOtpTxtView).setText(R.string.accept_terms_conditions)
            requireView().findViewById<TextView>(R.id.errorOtpTxtView).visibility = View.VISIBLE
            return false
        }
        return true
    }
}
