package calvetra.ui_.settings.views.payments

import android.os.Bundle
import android.os.Handler

import calvetra.app_core.CoreActivity

import com.belnonor.setup.R

class StatusActivity : CoreActivity() {
    private val handler = Handler()
    override fun getScreenUi(): Int =R.layout.layout_status_activity

    override fun onError(it: Throwable) {

    }

    override fun onActivityInject() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After 2 * 1000 = 2000 ms this screen opens OrderTrackingScreen and finishes itself, so
        // Back does not return here. Leaving earlier cancels it in onDestroy.
        handler.postDelayed({
            activitySwitcher(this,OrderTrackingScreen::class.java,null)
            finish()
        },2*1000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
