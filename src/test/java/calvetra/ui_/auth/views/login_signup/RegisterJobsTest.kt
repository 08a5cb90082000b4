/*
 * Drives the registration screen that follows OTP confirmation for a new number, under Robolectric
 * and against the shared backend held by TestBackend. Each test reaches RegisterDetailActivity
 * through a real sign-in on MobileLoginActivity (registerScreen). The map choice arrives as a
 * sticky EventBus event. The test then fills the form and checks the started intent, the stored
 * Prefs and the backend's user record. Every test uses a distinct phone number, so the backend
 * records it reads belong to that test alone.
 */
package calvetra.ui_.auth.views.login_signup

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.home.views.HomeActivity
import com.belnonor.setup.R
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The registration screen a new number reaches after its OTP (reply code 2). */
@RunWith(RobolectricTestRunner::class)
class RegisterJobsTest {
    private val backend = TestBackend.backend
    /**
     * A point built from the backend's own area centre, so a registration using it falls inside
     * the servable area the server checks.
     */
    private val inside = LatLng(TestBackend.areaCentre["lat"].asDouble, TestBackend.areaCentre["lng"].asDouble)

    /** Waits for [a] to start [screen], past the location-permission requests the registration screen makes. */
    private fun next(a: Activity, screen: Class<*>): Intent? {
        // shadowOf(a).nextStartedActivity consumes each intent it returns, so intents for other
        // screens, such as permission requests, are dropped until one names [screen]. If the wait
        // runs out, the last intent read is returned, which may be null or belong to another
        // screen, so callers check it.
        var next: Intent? = null
        TestBackend.waitUntil { next = shadowOf(a).nextStartedActivity; next?.component?.className == screen.name }
        return next
    }

    /** From the sign-in screen: a new number, its OTP, then the registration screen it opens. */
    private fun registerScreen(number: String): RegisterDetailActivity {
        val login = Robolectric.buildActivity(MobileLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.mobileFieldEdTxt).setText(number)
        // Lets 1.1 seconds of main-looper time pass before the tap, so work the screen posted with
        // a delay has run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        login.findViewById<View>(R.id.sendOtpBtn).performClick()
        // Waits until the backend has issued an OTP for this number, then types that same code
        // into the pin field.
        assertTrue(TestBackend.waitUntil { backend.lastOtp(number) != null })
        login.findViewById<EditText>(R.id.txt_pin_entry).setText(backend.lastOtp(number))
        login.findViewById<CheckBox>(R.id.checkBoxterms).isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        login.findViewById<View>(R.id.confirmOtpBtn).performClick()
        val intent = next(login, RegisterDetailActivity::class.java)!!
        // The login screen passes the number on with a "+91 " prefix added.
        assertEquals("+91 $number", intent.getStringExtra(CommonValues.PHONE_NUMBER))
        // The registration screen is built from the very intent the login screen started, so it
        // gets the same extras.
        return Robolectric.buildActivity(RegisterDetailActivity::class.java, intent).setup().get()
    }

    /** What the map screen hands back: the chosen point, as a sticky event. */
    private fun pickOnMap(at: LatLng) {
        // Posted sticky, so the registration screen receives it whether it registers on the bus
        // before or after the post. Idling the main looper delivers it.
        EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_ADDRESS_UPDATE, at))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets every form field on each call, the three address fields always to the same values.
     * Email and referral default to empty strings, so a later call clears what an earlier one
     * typed.
     */
    private fun fill(a: Activity, name: String, email: String = "", refer: String = "") {
        for ((id, text) in listOf(R.id.nameFieldTxt to name, R.id.emailFieldTxt to email, R.id.referrarTxt to refer,
                R.id.addressTxt to "12 Lake Road", R.id.addressAreaTxt to "Sector 17", R.id.addressCityTxt to "Chandigarh"))
            a.findViewById<EditText>(id).setText(text)
    }

    private fun snacks(a: Activity): List<String> {
        // Collects the text of each snackbar attached directly under the content frame. mapNotNull
        // skips children that have no snackbar text view.
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).mapNotNull {
            content.getChildAt(it).findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
    }

    @Test
    fun registrationInsideTheAreaOpensHome() {
        // The full path with an in-area point. Afterwards the login flag and user data are in
        // Prefs, and the backend holds the typed city and the picked latitude.
        val register = registerScreen("9876500019")
        pickOnMap(inside)
        fill(register, "Asha Verma", "asha@example.com")
        register.findViewById<View>(R.id.letsStartBtn).performClick()
        assertNotNull(next(register, HomeActivity::class.java))
        assertTrue(Prefs.getBoolean(CommonValues.IS_LOGEDIN, false))
        assertTrue(Prefs.getString(CommonValues.USER_DATA, "")!!.contains("Asha Verma"))
        val user = backend.user("9876500019")
        assertEquals("Chandigarh", user["address"].asJsonObject["city"].asString)
        // The backend stores coordinates in [longitude, latitude] order, so index 1 is the
        // latitude.
        assertEquals(inside.latitude, user["loc"].asJsonObject["coordinates"].asJsonArray[1].asDouble, 1e-9)
    }

    @Test
    fun skipOpensHomeWithTheTokenStored() {
        // Skipping still lands on home and finishes the registration screen, and the access token
        // saved at OTP sign-in stays in Prefs.
        val register = registerScreen("9876500011")
        register.findViewById<View>(R.id.skipBtnRegister).performClick()
        assertNotNull(next(register, HomeActivity::class.java))
        assertTrue(register.isFinishing)
        assertTrue(Prefs.getString(CommonValues.ACCESS_TOKEN, "")!!.isNotEmpty())
    }

    /** The form's checks, a point outside the servable area, and the stand-in refusing a referral code. */
    @Test
    fun registrationMistakesAndTheOutsideArea() {
        val register = registerScreen("9876500029")
        val start = register.findViewById<View>(R.id.letsStartBtn)
        pickOnMap(inside)
        // Each triple holds a name, an email and the error string expected. The same form is
        // refilled and resubmitted each time, and the test waits for that exact snackbar.
        for ((name, email, message) in listOf(Triple("Asha", "", R.string.str_error_enter_last_name),
                Triple("Asha V", "", R.string.str_error_enter_valid_last_name), Triple("Asha Verma", "asha@", R.string.error_email))) {
            fill(register, name, email)
            start.performClick()
            assertTrue(TestBackend.waitUntil { register.getString(message) in snacks(register) })
        }

        // A valid form with an unknown referral code gets the backend's refusal text as a
        // snackbar.
        fill(register, "Asha Verma", refer = "NOSUCHCODE")
        start.performClick()
        assertTrue(TestBackend.waitUntil { "Referral code is not valid" in snacks(register) })

        // With a point outside the area, submitting shows a dialog. Its main button clears the
        // address field and opens the map picker again.
        pickOnMap(LatLng(28.6139, 77.2090))
        start.performClick()
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.changeTxtBtnDialog).performClick()
        assertEquals("", register.findViewById<EditText>(R.id.addressTxt).text.toString())
        assertNotNull(next(register, AddressSelectionMapActivity::class.java))
        // The backend's user name is still empty, so no attempt above saved the registration.
        assertEquals("", backend.user("9876500029")["name"].asString)
    }

    /** Location granted: the device's position is taken even though the map is not ready yet, and the picker opens there. */
    @Test
    fun theDevicesLocationIsTakenBeforeTheMapIsReady() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Grants fine location and gives the GPS provider a fix at the in-area point before the
        // screen exists. The screen is then built from a bare intent rather than through sign-in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        location.simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = inside.latitude; longitude = inside.longitude; time = System.currentTimeMillis() })
        val register = Robolectric.buildActivity(RegisterDetailActivity::class.java, Intent(app, RegisterDetailActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        register.findViewById<View>(R.id.tabTxtBtn).performClick()
        // The picker intent must carry the fix's latitude, with 0.0 as the default if the extra is
        // missing.
        assertEquals(inside.latitude, next(register, AddressSelectionMapActivity::class.java)!!.getDoubleExtra(CommonValues.LATITUDE, 0.0), 1e-9)
    }
}
