/*
 * Drives the second checkout screen under Robolectric against TestBackend. open first caches the
 * slot list in Prefs under AVAILABLE_SLOTS, then starts the activity with a monthly total. The
 * first test waits for the server's address, picks a delivery preference and a time slot, and
 * follows the intent to the payment screen. The second test signs in a number that has no address
 * and expects the add-address dialog. Every test starts from freshPlanState, so plan data from one
 * test does not carry into the next.
 */
package calvetra.ui_.home.views.myplane

import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.settings.views.address_settings.AddAddressActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Checkout step 2 shows the server's address and keeps the delivery preference and time slot chosen. */
@RunWith(RobolectricTestRunner::class)
class ConfirmAddressActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun fresh() = TestBackend.freshPlanState()

    /** Opens step 2 as step 1 does, once HomeActivity's slot call has cached the slots. */
    private fun open(token: String): ConfirmAddressActivity {
        Prefs.putString(CommonValues.AVAILABLE_SLOTS, TestBackend.get("api/slots", token).toString())
        // The test later checks that this exact float reaches the payment screen's intent
        // unchanged.
        val intent = Intent(app, ConfirmAddressActivity::class.java).putExtra(CommonValues.TOTAL_MONTHLY_CALCULATED, 806f)
        return Robolectric.buildActivity(ConfirmAddressActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmsTheAddressPreferenceAndSlot() {
        val screen = open(TestBackend.signIn("9000000026"))
        // the change-address icons are set only from the server's reply
        assertTrue(TestBackend.waitUntil { screen.findViewById<TextView>(R.id.changeAddressBtn).compoundDrawablesRelative[0] != null })
        // The address line and area are each followed by a comma and a line break, and the
        // landmark is shown after the localized label and a dash.
        assertEquals("1 Main Road,Centre,\n${screen.getString(R.string.str_land_mark)}-Park,\nCity",
            screen.findViewById<TextView>(R.id.userConfirmedAddress).text.toString())
        screen.findViewById<View>(R.id.ringbellLayoutHolder).performClick()
        // Picking index 2 here must end up as time_slot "3" on the cached user data that is
        // checked at the end of the test.
        screen.findViewById<Spinner>(R.id.timePrefSpinner).setSelection(2)
        screen.findViewById<View>(R.id.nextBtnStep2).performClick()
        var next: Intent? = null
        // The payment screen is started only after a round trip, so the intent is checked
        // repeatedly. nextStartedActivity takes the intent off Robolectric's queue, so it is kept
        // in next inside the lambda rather than fetched again.
        assertTrue(TestBackend.waitUntil { next = shadowOf(screen).nextStartedActivity; next != null })
        assertEquals(ChoosePaymentMethodActivity::class.java.name, next!!.component!!.className)
        assertEquals(806f, next!!.getFloatExtra(CommonValues.TOTAL_MONTHLY_CALCULATED, 0f))
        // The preference and the slot are read back from the app's cached user object, not from
        // the server.
        val user = BaseApplication.instance.getUserData() as ResponseObj
        assertEquals("RING_DOORBELL" to "3", user.delivery_preference to user.time_slot)
    }

    @Test
    fun withoutAnAddressItAsksForOne() {
        TestBackend.signIn("9000000026")
        // a number verified by OTP that has not stored its details yet has no address
        val token = TestBackend.verify("9000000126")["response_obj"].asJsonObject["token"].asString
        // Storing this token makes the screen's own calls run as the user without an address, not
        // as the user signed in above.
        Prefs.putString(CommonValues.ACCESS_TOKEN, token)
        val screen = open(token)
        assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Next stays disabled while the user has no address.
        assertFalse(screen.findViewById<View>(R.id.nextBtnStep2).isEnabled)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.adAddressTxtBtnDialog).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(AddAddressActivity::class.java.name, next.component!!.className)
        // The add-address screen must be opened with SAVE_ADDRESSES set to true.
        assertTrue(next.getBooleanExtra(CommonValues.SAVE_ADDRESSES, false))
    }
}
