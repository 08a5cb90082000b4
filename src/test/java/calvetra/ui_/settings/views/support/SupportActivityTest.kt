/*
 * A Robolectric test of SupportActivity. Submitting a message without a concern is refused with a
 * toast; a concern picked from the dialog then fills the concern field. Submitting again closes
 * the screen, and the backend's stored request, read through supportRequests, must hold the chosen
 * concern and the message.
 */
package calvetra.ui_.settings.views.support

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import calvetra.TestBackend
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** SupportActivity: a concern and a message sent to api/support (nothing in the app starts the screen). */
@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {
    @Test
    fun concernAndMessageAreSent() {
        TestBackend.signIn("9000000992")
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        support.findViewById<EditText>(R.id.supportMessageEdt).setText("Milk came late")
        support.findViewById<View>(R.id.supportSubmitBtn).performClick()
        // The toast text differs from Backend's own rejection message, so this refusal comes from
        // the screen itself.
        assertEquals("Select a concern and write a message", ShadowToast.getTextOfLatestToast())
        support.findViewById<View>(R.id.supportConcernTxt).performClick()
        val concern = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.concernTwo)
        concern.performClick()
        assertEquals(concern.text.toString(), support.findViewById<TextView>(R.id.supportConcernTxt).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(support.isFinishing)
        support.findViewById<View>(R.id.supportSubmitBtn).performClick()
        // The screen finishing is the sign of a successful send; afterwards the first stored
        // request must carry the concern text exactly as the dialog showed it.
        assertTrue(TestBackend.waitUntil { support.isFinishing })
        val sent = TestBackend.backend.supportRequests("9000000992")[0].asJsonObject
        assertEquals(concern.text.toString(), sent["concern"].asString)
        assertEquals("Milk came late", sent["message"].asString)
    }
}
