/*
 * Shows a static help screen from the str_help_layout layout, with the toolbar titled from
 * str_help and a back icon that closes the screen. There is no presenter or injection work, and
 * onError and setPresenter do nothing, so the screen makes no requests and reports no errors.
 */
package calvetra.ui_.home.views

import android.os.Bundle
import android.widget.ImageView

import calvetra.app_core.CoreActivity
import calvetra.app_util.views_.CustomtextView

import com.base.mvp.BasePresenter
import com.belnonor.setup.R

class HelpAct : CoreActivity() {
    //----------------------------------------------------------------------------------------------
    /* *
     * DAGGER INJECTION
     * */
    override fun onActivityInject() {
    }

    //----------------------------------------------------------------------------------------------
    /* *
     * LONG METHODS
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The toolbar lookups below need the content view to be in place, so super.onCreate must
        // run first, or findViewById returns null and the calls throw.
        super.onCreate(savedInstanceState)
        findViewById<CustomtextView>(R.id.txt_title_toolbar).setText(R.string.str_help)
        // The toolbar back icon does the same as the system back key.
        findViewById<ImageView>(R.id.toolbarBack).setOnClickListener { onBackPressed() }
    }

    //----------------------------------------------------------------------------------------------
    /* *
     * SETTING UP CONTENT LAYOUT
     * */
    override fun getScreenUi(): Int {
        // This layout must contain txt_title_toolbar and toolbarBack, since onCreate looks both up
        // without null checks.
        return R.layout.str_help_layout
    }

    //----------------------------------------------------------------------------------------------
    /* *
     * ERROR HANDLING
     * */
    override fun onError(it: Throwable) {
    }

    //----------------------------------------------------------------------------------------------
    /* *
     * MVP METHODS
     * */
    override fun setPresenter(presenter: BasePresenter<*>) {

    }
    //----------------------------------------------------------------------------------------------

}
