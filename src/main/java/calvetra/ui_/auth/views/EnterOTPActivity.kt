/*
 * OTP entry screen. The verify button only checks that the OTP field is not empty, then opens
 * ResetPasswordActivity one second later. The code is checked locally; nothing here sends it to
 * the AuthPresenter, which is only injected and attached.
 */
package calvetra.ui_.auth.views

import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ImageView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.views_.OtpEditText
import calvetra.ui_.auth.auth_mvp.AuthPresenter
import calvetra.ui_.auth.auth_mvp.AuthView
import calvetra.ui_.auth.di_auth.AuthActivityModule
import calvetra.ui_.auth.di_auth.DaggerAuthActivityComponent

import com.belnonor.setup.R
import com.wang.avi.AVLoadingIndicatorView

import javax.inject.Inject

class EnterOTPActivity : CoreActivity() , AuthView{

    /**
     * Stays unset until onActivityInject runs; any use before that throws.
     */
    @Inject
    lateinit var presenter: AuthPresenter

    override fun onActivityInject() {
        // Builds the auth component from the app component and fills the presenter field.
        // attachView must come after this line, because the field is lateinit.
        DaggerAuthActivityComponent.builder().appComponent(this.getAppcomponent()).authActivityModule(AuthActivityModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun showProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.otpLoaderView).show()
    }

    override fun hideProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.otpLoaderView).hide()
    }

    override fun onError(it: Throwable) {

    }

    override fun getScreenUi(): Int {
        return R.layout.enter_otp_screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.ivback).setOnClickListener {

            onBackPressed()
        }

        setSafeOnClickListener(findViewById<Button>(R.id.verifyBtnText)) {
            // The loader appears only for as long as the synchronous validation takes.
            showProgress()
            // Progress is hidden as soon as validation has run, pass or fail, so only the
            // navigation is delayed.
            if (validated()) {
                hideProgress()

                // Handler() binds to the main thread's looper here, so the switch runs on the UI
                // thread after 1000 ms.
                Handler().postDelayed({

                    activitySwitcher(this, ResetPasswordActivity::class.java, null)

                }, 1000)


            } else {
                hideProgress()
            }
        }


    }

    private fun validated(): Boolean {

        // Empty input shows a snackbar and returns false. Any non-empty text passes, whatever its
        // length or content.
        if (findViewById<OtpEditText>(R.id.et_otp).text.toString().length<=0){
            AppUtils.showSnackBar(this,getString(R.string.error_str_enter_otp))
            return false
        }

        return true
    }

    override fun noResult() {

    }

    override fun onResponse(response: Any, reqCode: Int) {

    }
}
