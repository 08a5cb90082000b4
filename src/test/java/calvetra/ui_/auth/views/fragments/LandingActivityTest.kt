/*
 * Builds LandingActivity and checks that it sets its static instance to itself. It then hands
 * replaceContainer a bare Fragment and expects that same fragment in landingContainer.
 */
package calvetra.ui_.auth.views.fragments

import android.os.Looper
import androidx.fragment.app.Fragment
import com.belnonor.setup.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LandingActivity, which nothing starts: it opens and shows the fragment it is given. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {
    @Test
    fun landingOpensAndShowsAFragmentInItsContainer() {
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        assertSame(landing, LandingActivity.instance)
        val page = Fragment()
        landing.replaceContainer(page)
        // Idling the main looper runs any fragment transaction still pending, so the lookup sees
        // the replacement.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(page, landing.supportFragmentManager.findFragmentById(R.id.landingContainer))
    }
}
