/*
 * Tests the address form reached from the profile screen. openFromProfile signs in, taps change
 * address and builds the form from the resulting intent. It then idles two seconds of main-looper
 * time so the delayed location step has run. The first test edits the address and the name and
 * expects the form to finish, with the server record and the cached USER_DATA both holding the new
 * address. The second test shows a name the device rejects, then posts a location outside the area
 * and expects an alert and an unchanged server address.
 */
package calvetra.ui_.settings.views.address_settings

import android.os.Looper
import android.view.View
import android.widget.EditText
import calvetra.TestBackend
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.login_signup.AddressSelectionMapActivity
import calvetra.ui_.settings.views.profile.ProfileActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The delivery address changed from the profile screen, inside and outside the servable area. */
@RunWith(RobolectricTestRunner::class)
class AddAddressTest {
    /**
     * Used to read user records as the server holds them.
     */
    private val backend = TestBackend.backend

    private fun openFromProfile(phone: String): AddAddressActivity {
        TestBackend.signIn(phone)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.changeAddressProfileBtn).performClick()
        val form = Robolectric.buildActivity(AddAddressActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        // The saved location is applied after a second. Without Play services the map never gets ready,
        // so the camera move waits for it instead of failing on the missing map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return form
    }

    private fun type(form: AddAddressActivity, id: Int, text: String) = form.findViewById<EditText>(id).setText(text)

    @Test
    fun addressInsideTheAreaIsStored() {
        val form = openFromProfile("9000000981")
        // The form starts filled with the user's current address.
        assertEquals("1 Main Road", form.findViewById<EditText>(R.id.addressTxt).text.toString())
        form.findViewById<View>(R.id.tabTxtBtn).performClick()
        // The map screen's intent is only checked, never started, so the location stays the saved
        // one.
        assertEquals(AddressSelectionMapActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        type(form, R.id.addressTxt, "22 Lake View")
        type(form, R.id.nameFieldTxt, "Asha Verma")
        form.findViewById<View>(R.id.letsStartBtn).performClick()
        assertTrue(TestBackend.waitUntil { form.isFinishing })
        assertEquals("22 Lake View", backend.user("9000000981")["address"].asJsonObject["address"].asString)
        // The cached user JSON must be updated as well as the server record.
        assertTrue(Prefs.getString(CommonValues.USER_DATA, "")!!.contains("22 Lake View"))
    }

    /** A short surname is refused on the device; a place outside the area gets the not-servable alert. */
    @Test
    fun badNameOrUnservablePlaceIsRefused() {
        val form = openFromProfile("9000000982")
        type(form, R.id.nameFieldTxt, "Asha Ve")
        form.findViewById<View>(R.id.letsStartBtn).performClick()
        // Idling runs anything the click posted before the test checks that the form is still
        // open.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form.isFinishing)
        type(form, R.id.nameFieldTxt, "Asha Verma")
        // A sticky post reaches the form even if it subscribes later. One degree of latitude north
        // of the area centre puts the point outside the servable area.
        EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_ADDRESS_UPDATE, LatLng(TestBackend.areaCentre["lat"].asDouble + 1, 76.0)))
        type(form, R.id.addressTxt, "Far Away Farm")
        form.findViewById<View>(R.id.letsStartBtn).performClick()
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertFalse(form.isFinishing)
        // The refused save leaves the server's address unchanged.
        assertEquals("1 Main Road", backend.user("9000000982")["address"].asJsonObject["address"].asString)
    }
}
