package calvetra.app_util.callback_iface

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops a click arriving within defaultInterval ms of the last accepted one,
 * so a double tap runs the action once.
 */
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
