package calvetra

import android.os.Looper
import backend.Backend
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in backend for the tests, started once per JVM, and waiting for the app's replies. */
object TestBackend {
    val backend: Backend by lazy {
        Backend.start(0).also {
            System.setProperty("backend.url", it.url())
            System.setProperty("places.url", it.placesUrl())
        }
    }

    /** Runs the main looper (and its delayed posts) until [done] holds or five seconds pass. */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
