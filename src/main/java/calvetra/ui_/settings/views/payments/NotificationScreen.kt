/*
 * Shows the notification screen. onCreate restyles the shared toolbar with a white background, a
 * title in colorToolbarText showing the notification string, and a back icon tinted colorTextLabel
 * that calls onBackPressed. Injection and error handling are empty here.
 */
package calvetra.ui_.settings.views.payments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import com.belnonor.setup.R

class NotificationScreen : CoreActivity() {
    override fun onActivityInject() {
    }

    override fun getScreenUi(): Int {
        return R.layout.layout_notification_activity

    }

    override fun onError(it: Throwable) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorToolbarText))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_notification)
        // The same call with true appears in every screen shown here.
        AppUtils.statusBarIconTheme(this, true)
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }
}
