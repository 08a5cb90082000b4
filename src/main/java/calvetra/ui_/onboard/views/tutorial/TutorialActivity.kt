/*
 * Shows a pager of onboarding pages with a page indicator and one button whose label follows the
 * selected page. Pressing that button, on any page, stores in Prefs that the tutorial was shown,
 * opens MobileLoginActivity and closes this screen.
 */
package calvetra.ui_.onboard.views.tutorial

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import calvetra.app_core.CoreActivity
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import calvetra.ui_.onboard.adapter_.pager_.OnboardingAdapter

import com.belnonor.setup.R

import kotlinx.android.synthetic.main.layout_tutotial_screen.*

class TutorialActivity : CoreActivity() {

    // Assigned in initPager during onCreate; reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var adapterViewPager: OnboardingAdapter

    override fun getScreenUi(): Int = R.layout.layout_tutotial_screen

    override fun onActivityInject() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPager()

        nextBtn.setOnClickListener {
            // The flag is written for a skip as well as for a login press, so leaving the tutorial
            // early still counts as having seen it.
            Prefs.putBoolean(CommonValues.IS_TUTORIAL_SHOWN,true)
            activitySwitcher(this, MobileLoginActivity::class.java, null)
            // Finishing removes the tutorial from the back stack, so Back from the login screen
            // does not come back here.
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initPager() {
        adapterViewPager = OnboardingAdapter(supportFragmentManager)
        onboardingPager.adapter = adapterViewPager
        pagerIndicator.setViewPager(onboardingPager)

        onboardingPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            // ViewPager does not call this for the page shown at start, so the button keeps its
            // layout-defined label until the first page change. Index 4 is zero-based, so it means
            // the fifth page. Every other index shows skip, and both branches leave the button
            // visible.
            override fun onPageSelected(current_page: Int) {
                // The fifth page is the last one: offer login instead of skip
                if (current_page == 4) {
                    nextBtn.visibility = View.VISIBLE
                    nextBtn.setText(R.string.str_login)
                } else {
                    nextBtn.visibility = View.VISIBLE
                    nextBtn.setText(R.string.skip)
                }

            }

        })
    }



    // Errors passed here are dropped without any action.
    override fun onError(it: Throwable) {

    }
}
