package calvetra.ui_.auth.views.login_signup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.CommonValues
import com.belnonor.setup.R
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The address search of the map screen. The map itself never becomes ready under Robolectric
 * (no Play services): the screen takes its intent's point at one second and centres the map on it
 * once the map is ready.
 */
@RunWith(RobolectricTestRunner::class)
class AddressSelectionMapActivityTest {
    init { TestBackend.backend }

    /** Runs what is due now on the main looper, without moving its clock, until [done] holds. */
    private fun settle(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun searchPicksAPlaceAndPostsItsCoordinatesBack() {
        val screen = Robolectric.buildActivity(RegisterDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), RegisterDetailActivity::class.java)).setup()
        val register = screen.get()
        register.findViewById<View>(R.id.tabTxtBtn).performClick()
        val intent = shadowOf(register).nextStartedActivity
        screen.pause().stop()
        val map = Robolectric.buildActivity(AddressSelectionMapActivity::class.java, intent).setup().get()

        map.findViewById<SearchView>(R.id.searchViewLocation).setQuery("sector 17", false)
        val list = map.findViewById<RecyclerView>(R.id.searchedAddressRecyclar)
        assertTrue(settle { map.findViewById<View>(R.id.searchedAddessHolder).visibility == View.VISIBLE })
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sector 17 Plaza", row.findViewById<TextView>(R.id.placeName).text.toString())

        row.performClick()
        assertTrue(settle { map.findViewById<View>(R.id.mapHolderView).visibility == View.VISIBLE })
        map.findViewById<View>(R.id.looksGoodBtn).performClick()
        val picked = EventBus.getDefault().getStickyEvent(CustomEvent::class.java)
        assertEquals(EVENTS.NOTIFY_ADDRESS_UPDATE, picked.type)
        assertEquals(LatLng(30.7398, 76.7827), picked.payload)
        // back on the registration screen, the point is its location: the map is opened there again
        screen.restart().resume()
        register.findViewById<View>(R.id.tabTxtBtn).performClick()
        assertEquals(30.7398, shadowOf(register).nextStartedActivity.getDoubleExtra(CommonValues.LATITUDE, 0.0), 1e-9)
    }

    private fun mapAt(point: LatLng): AddressSelectionMapActivity = Robolectric.buildActivity(AddressSelectionMapActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), AddressSelectionMapActivity::class.java)
            .putExtra(CommonValues.LATITUDE, point.latitude).putExtra(CommonValues.LONGITUDE, point.longitude)).setup().get()

    /** A map slower than the screen's first second: the intent's point is still taken and handed back. */
    @Test
    fun theIntentsPointIsTakenBeforeTheMapIsReady() {
        val map = mapAt(LatLng(30.7461, 76.7820))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        map.findViewById<View>(R.id.looksGoodBtn).performClick()
        assertEquals(LatLng(30.7461, 76.7820), EventBus.getDefault().getStickyEvent(CustomEvent::class.java).payload)
    }

    /** A search cleared before its answer comes: the answer does not bring the hidden list back. */
    @Test
    fun aClearedSearchStaysClosedWhenItsAnswerComes() {
        val map = mapAt(LatLng(30.7461, 76.7820))
        map.findViewById<SearchView>(R.id.searchViewLocation).setQuery("sector 17", false)
        map.findViewById<SearchView>(R.id.searchViewLocation).setQuery("", false)
        assertFalse(settle { map.findViewById<View>(R.id.searchedAddessHolder).visibility == View.VISIBLE })
    }
}
