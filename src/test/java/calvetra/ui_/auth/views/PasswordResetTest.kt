/*
 * Robolectric tests that drive EnterOTPActivity and ResetPasswordActivity by typing into their
 * fields and clicking their buttons, then read what each screen started or showed. The main path
 * carries the intent started by the OTP screen into the reset screen, which must then open
 * MobileLoginActivity and finish. The refusal path checks the snackbar text shown for empty input.
 */
package calvetra.ui_.auth.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The reset-password remnant, which nothing starts: OTP, new password, then the login screen. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    /**
     * Advances the main looper's clock by ms and runs posts that fall due within that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Types [text] into [field], taps [button] past its double-tap guard, and lets a second pass. */
    private fun submit(a: Activity, field: Int, text: String, button: Int) {
        a.findViewById<EditText>(field).setText(text)
        // The wait before the click clears any guard left by an earlier tap in the same test; the
        // wait after it lets work posted by the click run before the caller checks.
        idle(1100)
        a.findViewById<View>(button).performClick()
        idle(1100)
    }

    /**
     * Returns null when no snackbar is on screen, so the assertion then fails by comparing the
     * expected text with null.
     */
    private fun snack(a: Activity) = a.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun otpThenNewPasswordLeadsToTheLoginScreen() {
        val otp = Robolectric.buildActivity(EnterOTPActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), EnterOTPActivity::class.java)).setup().get()
        submit(otp, R.id.et_otp, "1234", R.id.verifyBtnText)
        val intent = shadowOf(otp).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, intent.component!!.className)
        // Built from the intent the OTP screen started, so the reset screen receives whatever
        // extras the OTP step put into it.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        submit(reset, R.id.passwrdField, "s3cret", R.id.resetBtnText)
        assertEquals(MobileLoginActivity::class.java.name, shadowOf(reset).nextStartedActivity.component!!.className)
        assertTrue(reset.isFinishing)
    }

    @Test
    fun emptyOtpAndEmptyPasswordAreRefused() {
        val otp = Robolectric.buildActivity(EnterOTPActivity::class.java).setup().get()
        submit(otp, R.id.et_otp, "", R.id.verifyBtnText)
        assertEquals(otp.getString(R.string.error_str_enter_otp), snack(otp))
        // nextStartedActivity is null when nothing was started, which shows the empty OTP did not
        // move on.
        assertNull(shadowOf(otp).nextStartedActivity)
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        submit(reset, R.id.passwrdField, "", R.id.resetBtnText)
        assertEquals(reset.getString(R.string.error_str_enter_new_password), snack(reset))
        assertNull(shadowOf(reset).nextStartedActivity)
    }
}
