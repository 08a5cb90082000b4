/*
 * Shows a two-page login flow in a ViewPager filled by AuthPageAdapter, with a step label that
 * follows the selected page. onCreate stores the activity in a static companion field, underlines
 * and wires the contact-us link, sets up the pager, then asks the application to generate a
 * Firebase token. When onClick receives the sendOtpBtn view, it calls showProgress, waits two
 * seconds, calls hideProgress and moves to page 1 through changeFragment. Moving to page 1 hands
 * textMobile to FragmentOTP, so mobleNumber must have stored a number before then for the OTP page
 * to receive it.
 */
package calvetra.ui_.auth.views.login_signup

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.viewpager.widget.ViewPager
import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_util.AppDialogs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.ui_.auth.adapters.AuthPageAdapter
import calvetra.ui_.auth.auth_mvp.AuthView
import com.belnonor.setup.R
import kotlinx.android.synthetic.main.activity_mobile_login.*

class MobileLoginActivity : CoreActivity(),View.OnClickListener,
    AuthView {

    override fun getScreenUi() :Int  = R.layout.activity_mobile_login

    override fun onActivityInject() {}

    var textMobile = ""

    companion object {
        /**
         * Holds the most recently created instance and is set in onCreate; being lateinit, reading
         * it before any onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var activityInstance: MobileLoginActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityInstance = this

        initViews()
        initPager()
        BaseApplication.instance.generateFirebaseToken(this)
    }

    private fun initPager() {

        val adapter = AuthPageAdapter(supportFragmentManager)
        loginPagerView.adapter = adapter
        // Keeps one page on each side of the current one alive, so with two pages both stay
        // created while the user moves between them.
        loginPagerView.offscreenPageLimit = 1

        loginPagerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 leave the step label as it was.
                when (position) {
                    0 -> logInstepsTxt.setText(R.string.step_1)
                    1 -> logInstepsTxt.setText(R.string.step_2)
                }
            }
        })
    }

    private fun initViews() {
        // OR-ing keeps the view's existing paint flags and adds the underline on top.
        contactUsTxt.paintFlags = contactUsTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        contactUsTxt.setSafeOnClickListener {
            AppDialogs.openContactUsAlert(this,
                Any(),Any(),
                object : OnBottomDialogItemListener<Any> {
                    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {

                    }

                })
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                com.belnonor.setup.R.id.sendOtpBtn->{
                    showProgress()
                    // The no-argument Handler posts to the current thread's looper, and the block
                    // runs about 2000 ms later.
                    Handler().postDelayed({
                        hideProgress()
                        changeFragment(1)
                    },2000)
                }
                else -> {}
            }
        }
    }

    /** To change between the Fragment screens */
    fun changeFragment(index: Int) {
        loginPagerView.currentItem = index
        // Only page 1 gets a refresh; textMobile is still the empty string if mobleNumber never
        // received a non-null value.
        if (index == 1) {
            FragmentOTP.instance.refreshView(textMobile)
        }
    }

    /** Stores the mobile number when one is given */
    fun mobleNumber(mobnum: String?) {
        // A null argument keeps the previously stored number instead of clearing it.
        if (mobnum != null) {
            textMobile = mobnum
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun noResult() {

    }

    override fun onError(it: Throwable) {

    }

    override fun onResponse(response: Any, reqCode: Int) {

    }

}
