/*
 * Robolectric tests of the app's entry point. launchToVideoEnd checks that the manifest's launcher
 * is SplashActivity, builds it and fires its video's completion listener by hand; nextScreen then
 * polls for the activity the splash starts. Each test varies one input, either the login flag in
 * Prefs or the shared backend's minimum app version, and asserts the route taken. One test also
 * saves the reached screen as a PNG.
 */
package calvetra.ui_.auth.views

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.media.MediaPlayer
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import calvetra.TestBackend
import calvetra.app_core.BaseApplication
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import calvetra.ui_.home.views.HomeActivity
import com.belnonor.setup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/** The launcher starts the splash, whose video end runs the version check and routes the user. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Reading this starts the shared backend on first use and sets the URL system properties
     * before any activity runs.
     */
    private val backend = TestBackend.backend

    /** Starts the launcher activity the manifest names and plays its intro video to the end. */
    private fun launchToVideoEnd(): SplashActivity {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val video = splash.findViewById<VideoView>(R.id.splashVid)
        // Robolectric plays no video, so the end of playback is signalled directly with a new
        // MediaPlayer.
        shadowOf(video).onCompletionListener.onCompletion(MediaPlayer())
        return splash
    }

    private fun nextScreen(splash: SplashActivity): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // next. The method returns null if nothing starts within waitUntil's fifteen seconds.
        TestBackend.waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        return next
    }

    /** Also the README's start: it leaves a picture of the screen reached in target/screenshots/start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun loggedOutUserLandsOnMobileLogin() {
        val next = nextScreen(launchToVideoEnd())!!
        assertEquals(MobileLoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(MobileLoginActivity::class.java, next).setup().get()
        // Idling lets layout run, so the decor view has a width and height to size the bitmap.
        shadowOf(Looper.getMainLooper()).idle()
        val root = login.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/screenshots").mkdirs()
        // The path is relative to the working directory. PNG is lossless, so the quality argument
        // of 100 has no effect.
        FileOutputStream("target/screenshots/start.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun loggedInUserLandsOnHome() {
        Prefs.putBoolean(CommonValues.IS_LOGEDIN, true)
        val next = nextScreen(launchToVideoEnd())!!
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun outdatedAppGetsTheUpdateAlertAndStays() {
        // Raising the backend's minimum to 99 makes the installed version count as outdated, so
        // the splash shows the update dialog instead of routing onward.
        backend.setMinAppVersion(99)
        try {
            val splash = launchToVideoEnd()
            assertTrue(TestBackend.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.updateTxtBtnDialog).performClick()
            val store = shadowOf(splash).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // The view intent's data must end with id= followed by this app's package name.
            assertTrue(store.dataString!!.endsWith("id=" + splash.packageName))
        } finally {
            // The backend is shared by the whole JVM, so the minimum is put back even when an
            // assertion fails; later tests then route normally.
            backend.setMinAppVersion(16)
        }
    }

    /** A splash recreated while its version check is pending: only the new one opens the next screen. */
    @Test
    fun aSplashDestroyedDuringTheVersionCheckOpensNothing() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(first.get().findViewById<VideoView>(R.id.splashVid)).onCompletionListener.onCompletion(MediaPlayer())
        // The first splash is destroyed after its video has ended, while its version check is
        // still pending.
        first.pause().stop().destroy()
        assertEquals(MobileLoginActivity::class.java.name, nextScreen(launchToVideoEnd())!!.component!!.className)
        // waitUntil must run its full fifteen seconds before returning false, so this test takes
        // at least that long.
        assertFalse(TestBackend.waitUntil { shadowOf(first.get()).nextStartedActivity != null })
    }
}
