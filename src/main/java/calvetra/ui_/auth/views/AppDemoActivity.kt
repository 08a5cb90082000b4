/*
 * Plays a bundled raw video and leaves the screen when the video ends or the close icon is tapped.
 * The playback position is saved when the activity pauses and restored when it resumes, so leaving
 * and coming back continues the video instead of restarting it.
 */
package calvetra.ui_.auth.views

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.VideoView

import calvetra.app_core.CoreActivity

import com.belnonor.setup.R

@Suppress("DEPRECATION")
class AppDemoActivity : CoreActivity() {

    /**
     * Milliseconds into the video at the last pause. It starts at 0, so the first onResume seeks
     * to the start.
     */
    private var stopPosition : Int = 0

    override fun onActivityInject() {

    }

    override fun onError(it: Throwable) {

    }

    override fun getScreenUi(): Int {
        return R.layout.app_demo_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds an android.resource URI from this app's package name and the raw resource id.
        findViewById<VideoView>(R.id.demoVid).setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.demo_vedio))
        findViewById<VideoView>(R.id.demoVid).start()
        findViewById<VideoView>(R.id.demoVid).setOnCompletionListener {
            it.stop()
            onBackPressed()
        }

        // Raises the icon above its siblings so the video view does not cover it.
        findViewById<ImageView>(R.id.closeIcon).bringToFront()

        findViewById<ImageView>(R.id.closeIcon).setOnClickListener {

            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()

        stopPosition = findViewById<VideoView>(R.id.demoVid).currentPosition
        findViewById<VideoView>(R.id.demoVid).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.demoVid).seekTo(stopPosition)
        findViewById<VideoView>(R.id.demoVid).start()
    }
}
