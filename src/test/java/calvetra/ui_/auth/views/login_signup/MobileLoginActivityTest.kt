/*
 * Robolectric tests of MobileLoginActivity against the shared test backend. Helpers type into the
 * number and OTP fields, tap buttons past the one-second guard, and poll for the snackbar, the
 * pager's current page or the next started activity. Page 0 holds the number and page 1 the OTP.
 * toOtpPage must run before confirm, because the issued OTP can be read from the backend only
 * after a request. The tests cover the request, the resend timer, login, the demo video, the terms
 * text, the contact sheet, input errors and closing the screen mid-request.
 */
package calvetra.ui_.auth.views.login_signup

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import calvetra.TestBackend
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.AppDemoActivity
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.views.TermsConditionsActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The mobile-number and OTP pages of the sign-in screen, and what they open. */
@RunWith(RobolectricTestRunner::class)
class MobileLoginActivityTest {
    /**
     * Touching this starts the backend once for the JVM and sets its URL system properties before
     * any screen is built.
     */
    private val backend = TestBackend.backend

    private fun login(): MobileLoginActivity = Robolectric.buildActivity(MobileLoginActivity::class.java).setup().get()

    /** Taps as a user would: past the screens' one-second double-tap guard. */
    private fun tap(a: Activity, id: Int) {
        // Each tap first advances looper time by 1.1 seconds, so two taps in a row land 1.1
        // seconds apart and neither is swallowed by the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        a.findViewById<View>(id).performClick()
    }

    private fun snack(a: Activity) = a.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun page(login: MobileLoginActivity) = login.findViewById<ViewPager>(R.id.loginPagerView).currentItem

    /** Page 0: types the number and sends it; waits for the OTP page and the stand-in's reply. */
    private fun toOtpPage(login: MobileLoginActivity, number: String) {
        login.findViewById<EditText>(R.id.mobileFieldEdTxt).setText(number)
        tap(login, R.id.sendOtpBtn)
        assertTrue(TestBackend.waitUntil { snack(login) == login.getString(R.string.str_opt_sent) })
    }

    /** Page 1: types [otp] afresh, ticks the terms when asked, and confirms. */
    private fun confirm(login: MobileLoginActivity, otp: String, terms: Boolean = true) {
        login.findViewById<EditText>(R.id.txt_pin_entry).setText("")
        login.findViewById<EditText>(R.id.txt_pin_entry).setText(otp)
        login.findViewById<CheckBox>(R.id.checkBoxterms).isChecked = terms
        tap(login, R.id.confirmOtpBtn)
    }

    private fun next(a: Activity): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null intent is kept. The
        // method returns null after fifteen seconds with nothing started.
        TestBackend.waitUntil { next = shadowOf(a).nextStartedActivity; next != null }
        return next
    }

    @Test
    fun numberRequestsAnOtpAndShowsTheOtpPage() {
        val login = login()
        // The dashed entry is looked up below without its dashes, so the screen strips them before
        // requesting the OTP. The code issued has four characters.
        toOtpPage(login, "98765-00-002")
        assertEquals(1, page(login))
        assertTrue(backend.lastOtp("9876500002")!!.length == 4)
    }

    @Test
    fun resendAfterTheTimerSendsANewOtp() {
        val login = login()
        toOtpPage(login, "9876500003")
        // the first code is used up, so only a new one can verify
        TestBackend.call("api/auth/verify/otp", mapOf("country_code" to "+91", "contact" to "9876500003", "otp" to backend.lastOtp("9876500003")))
        val resend = login.findViewById<TextView>(R.id.resendOtpBtn)
        resend.performClick()
        // Two seconds of looper time after the resend click must show the countdown label ending
        // in " sec", with the button disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(resend.text.endsWith(" sec") && !resend.isEnabled)
        // The loop polls because the resend request may still be in flight. It ends when the
        // newest code held by the backend verifies with response code 2.
        assertTrue(TestBackend.waitUntil { TestBackend.call("api/auth/verify/otp", mapOf("country_code" to "+91",
            "contact" to "9876500003", "otp" to backend.lastOtp("9876500003")))["response_code"].asInt == 2 })
        // a device delivers the timer's ticks a little late, so its last tick comes with under a second left
        ShadowSystemClock.advanceBy(Duration.ofMillis(1005))
        // Thirty seconds of looper time runs out the countdown, after which the label reads
        // resend_otp again and the button is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(login.getString(R.string.resend_otp), resend.text.toString())
        assertTrue(resend.isEnabled)
    }

    /** The sign-in screen closed during the loader: the number is not handed over to the destroyed page. */
    @Test
    fun closingDuringTheLoaderSendsNothing() {
        val screen = Robolectric.buildActivity(MobileLoginActivity::class.java).setup()
        screen.get().findViewById<EditText>(R.id.mobileFieldEdTxt).setText("9876500041")
        tap(screen.get(), R.id.sendOtpBtn)
        screen.pause().stop().destroy()
        // Three seconds of looper time runs any delayed work the destroyed screen left behind. A
        // null lastOtp shows that no OTP request reached the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, backend.lastOtp("9876500041"))
    }

    @Test
    fun changeNumberGoesBackToTheNumberPage() {
        val login = login()
        toOtpPage(login, "9876500004")
        login.findViewById<View>(R.id.changeNumberBtn).performClick()
        assertEquals(0, page(login))
    }

    @Test
    fun rightOtpLogsARegisteredUserIn() {
        // signIn registers the number on the backend and stores a session. Clearing Prefs then
        // logs the app out while the backend still knows the user, so the OTP leads to
        // HomeActivity rather than to registration.
        TestBackend.signIn("9876500005")
        Prefs.clear()
        val login = login()
        toOtpPage(login, "9876500005")
        confirm(login, backend.lastOtp("9876500005")!!)
        assertEquals(HomeActivity::class.java.name, next(login)!!.component!!.className)
        assertTrue(Prefs.getBoolean(CommonValues.IS_LOGEDIN, false))
        assertTrue(Prefs.getString(CommonValues.USER_DATA, "")!!.contains("9876500005"))
    }

    @Test
    fun seeHowOpensTheDemoVideoWhichClosesAtItsEnd() {
        val login = login()
        login.findViewById<View>(R.id.seeHowTxt).performClick()
        val intent = next(login)!!
        assertEquals(AppDemoActivity::class.java.name, intent.component!!.className)
        val demo = Robolectric.buildActivity(AppDemoActivity::class.java, intent).setup().get()
        // Robolectric plays no video, so the completion listener is invoked directly, and the demo
        // screen finishes itself in response.
        shadowOf(demo.findViewById<VideoView>(R.id.demoVid)).onCompletionListener.onCompletion(MediaPlayer())
        assertTrue(demo.isFinishing)
    }

    @Test
    fun termsFromTheOtpPageShowTheServersText() {
        val login = login()
        toOtpPage(login, "9876500007")
        login.findViewById<View>(R.id.checkBoxtermsTxt).performClick()
        val intent = next(login)!!
        assertEquals(CommonValues.TERMS, intent.getStringExtra(CommonValues.SCREEN_TYPE))
        val terms = Robolectric.buildActivity(TermsConditionsActivity::class.java, intent).setup().get()
        val web = shadowOf(terms.findViewById<WebView>(R.id.webviewData))
        // The terms link opens TermsConditionsActivity with SCREEN_TYPE set to TERMS. The page's
        // HTML comes from the backend, so the WebView's last loadDataWithBaseURL is polled for its
        // text.
        assertTrue(TestBackend.waitUntil { web.lastLoadDataWithBaseURL?.data?.contains("Terms of use") == true })
    }

    @Test
    fun contactSheetOpensWhatsappEmailAndShare() {
        val login = login()
        tap(login, R.id.contactUsTxt)
        val sheet = ShadowDialog.getLatestDialog()
        // the app keeps its first Application in a static; Robolectric makes one for each test
        calvetra.app_util.work_manager.context = ApplicationProvider.getApplicationContext()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        val number = sheet.findViewById<TextView>(R.id.numberTxtDialog)
        // The number tap starts its activity from the Application context, so the result is read
        // from the application's shadow. The link drops the plus sign, so +91 becomes 91 in the
        // phone parameter.
        number.performClick()
        assertTrue(app.nextStartedActivity.dataString!!.startsWith("https://api.whatsapp.com/send?phone=" + number.text.toString().replace("+", "")))
        sheet.findViewById<View>(R.id.contactEmailTxtDialog).performClick()
        // The email tap starts a chooser, so the actual email intent is read from the chooser's
        // EXTRA_INTENT.
        val email = shadowOf(login).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("info@dairyapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        sheet.findViewById<View>(R.id.shareTxtBtnDialog).performClick()
        val share = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
    }

    /** The checks of both pages: a short number, an empty or short OTP, unticked terms, a wrong OTP. */
    @Test
    fun numberAndOtpMistakesShowTheirErrors() {
        val login = login()
        val numberError = login.findViewById<TextView>(R.id.errorTxtView)
        // Five digits is too short: the inline error shows and the pager stays on page 0.
        login.findViewById<EditText>(R.id.mobileFieldEdTxt).setText("98765")
        tap(login, R.id.sendOtpBtn)
        assertEquals(View.VISIBLE, numberError.visibility)
        assertEquals(login.getString(R.string.error_please_check_the_numbre), numberError.text.toString())
        assertEquals(0, page(login))

        toOtpPage(login, "9876500009")
        val otpError = login.findViewById<TextView>(R.id.errorOtpTxtView)
        val otp = backend.lastOtp("9876500009")!!
        // Each row holds a code, the terms box state and the expected message. An empty code and a
        // two-digit code give the wrong-code error; the right code with the terms box unticked
        // gives the accept-terms message.
        for ((code, terms, message) in listOf(Triple("", true, R.string.error_wrong_code_please_try_again),
                Triple("12", true, R.string.error_wrong_code_please_try_again), Triple(otp, false, R.string.accept_terms_conditions))) {
            confirm(login, code, terms)
            assertEquals(login.getString(message), otpError.text.toString())
        }
        // Picks a code that must differ from the issued one: 1111 if the OTP is 0000, otherwise
        // 0000.
        confirm(login, if (otp == "0000") "1111" else "0000")
        // The backend's rejection shows "Invalid OTP" in the same error view, and neither the
        // login flag nor the Home screen follows.
        assertTrue(TestBackend.waitUntil { otpError.text.toString() == "Invalid OTP" && otpError.visibility == View.VISIBLE })
        assertFalse(Prefs.getBoolean(CommonValues.IS_LOGEDIN, false))
        // The null-tolerant chain lets the test pass when nothing was started at all, as well as
        // when a screen other than Home was started.
        assertNotEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
    }
}
