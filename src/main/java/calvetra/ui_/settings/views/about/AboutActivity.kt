/*
 * Shows a static about screen: the base activity inflates the layout named by getScreenUi, then
 * onCreate makes the status bar transparent and sets up the shared toolbar. The injection and
 * error hooks do nothing here.
 */
package calvetra.ui_.settings.views.about

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils

import com.belnonor.setup.R

class AboutActivity : CoreActivity() {

    override fun getScreenUi(): Int {
        return R.layout.layout_about_activity
    }

    override fun onActivityInject() {
    }

    override fun onError(it: Throwable) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intView()
    }


    private fun intView() {

        AppUtils.makeStatusBarTransparent(this)

        // The back button is shown and the profile button hidden, and the back button then runs
        // the normal back action.
        findViewById<TextView>(R.id.toolbarBackBtn).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility=View.GONE

        findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener {
            onBackPressed()
        }
    }

}
