/*
 * Starts the tutorial, jumps the pager to its last page and checks that the next button now reads
 * login. Clicking it must store IS_TUTORIAL_SHOWN in Prefs, start MobileLoginActivity and finish
 * the tutorial.
 */
package calvetra.ui_.onboard.views.tutorial

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutorial, which nothing starts: five pages, the last offers login, which opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    @Test
    fun lastPageOffersLoginWhichOpensTheLoginScreen() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.onboardingPager)
        assertEquals(5, pager.adapter!!.count)
        // Index 4 is the fifth and last page.
        pager.currentItem = 4
        val next = tutorial.findViewById<TextView>(R.id.nextBtn)
        assertEquals(tutorial.getString(R.string.str_login), next.text.toString())
        next.performClick()
        // The flag is written by the click itself, before any other screen runs.
        assertTrue(Prefs.getBoolean(CommonValues.IS_TUTORIAL_SHOWN, false))
        assertEquals(MobileLoginActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        assertTrue(tutorial.isFinishing)
    }
}
