/*
 * Reset screen. The injected AuthPresenter is attached, but the password is used only for an
 * emptiness check. After a valid tap, the loader stays visible through the one-second delay. Then
 * the screen opens MobileLoginActivity and finishes the current task's stack, so back cannot reach
 * the OTP or reset screens.
 */
package calvetra.ui_.auth.views

import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.ui_.auth.auth_mvp.AuthPresenter
import calvetra.ui_.auth.auth_mvp.AuthView
import calvetra.ui_.auth.di_auth.AuthActivityModule
import calvetra.ui_.auth.di_auth.DaggerAuthActivityComponent
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity

import com.belnonor.setup.R
import com.wang.avi.AVLoadingIndicatorView

import javax.inject.Inject

/**
 * New-password screen that returns to MobileLoginActivity one second after a non-empty password.
 */
class ResetPasswordActivity : CoreActivity() , AuthView {

    @Inject
    lateinit var presenter: AuthPresenter

    override fun onActivityInject() {
        DaggerAuthActivityComponent.builder().appComponent(this.getAppcomponent()).authActivityModule(AuthActivityModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun showProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.resetLoaderView).show()
    }

    override fun hideProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.resetLoaderView).hide()
    }

    override fun onError(it: Throwable) {

    }

    override fun getScreenUi(): Int {
        return R.layout.reset_password_screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.ivbackResetScereen).setOnClickListener {

            onBackPressed()
        }

        setSafeOnClickListener(findViewById<Button>(R.id.resetBtnText)) {
            if (validated()) {
                // Unlike the OTP screen, the loader is shown only after validation passes and is
                // hidden inside the delayed block.
                showProgress()
                Handler().postDelayed({

                    hideProgress()
                    activitySwitcher(this, MobileLoginActivity::class.java, null)

                    // Finishes this activity and every activity below it in the task with the same
                    // affinity, after the login screen has been started.
                    finishAffinity()


                }, 1000)
            }
        }


    }

    private fun validated(): Boolean {


        // An empty field shows a snackbar and blocks the flow. Any non-empty password is accepted.
        if (findViewById<EditText>(R.id.passwrdField).text.toString().length<=0) {

            AppUtils.showSnackBar(this,getString(R.string.error_str_enter_new_password))

            return false
        }

        return true
    }

    override fun noResult() {

    }

    override fun onResponse(response: Any, reqCode: Int) {

    }
}
