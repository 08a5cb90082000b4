/*
 * Backs a two-page login pager through a FragmentPagerAdapter on the given FragmentManager.
 */
package calvetra.ui_.auth.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import calvetra.ui_.auth.views.login_signup.FragmentNumber
import calvetra.ui_.auth.views.login_signup.FragmentOTP

/**
 * Login pager: page 0 takes the mobile number, page 1 the OTP.
 */
class AuthPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Any position other than 0 yields FragmentOTP; each call builds a new fragment.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) FragmentNumber() else FragmentOTP()

    override fun getCount(): Int = 2

}
