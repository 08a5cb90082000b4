/*
 * Styles a shared toolbar and routes three link buttons to TermsConditionsActivity. Each button
 * passes a different CommonValues.SCREEN_TYPE extra, and that screen uses it to pick its title and
 * the document it requests. The layout comes from getScreenUi, and injection and error handling
 * are empty.
 */
package calvetra.ui_.settings.views

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues

import com.belnonor.setup.R

class FAQandLinksActivity : CoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar is recoloured here in code, with a white background and dark title and back
        // icon, and the status bar icons are switched to suit a light bar.
        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorToolbarText))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_faq_and_links)
        AppUtils.statusBarIconTheme(this, true)


        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener {
            onBackPressed()
        }

        // The three listeners differ only in the SCREEN_TYPE value. For example, TERMS makes
        // TermsConditionsActivity show strTermsConditions and request the TERMS text.
        findViewById<TextView>(R.id.termConditionBtn).setOnClickListener {
            var bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE,CommonValues.TERMS)
            activitySwitcher(this,TermsConditionsActivity::class.java,bundle)
        }
        findViewById<TextView>(R.id.refundPolicyBtn).setOnClickListener {
            var bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE,CommonValues.REFUND)
            activitySwitcher(this,TermsConditionsActivity::class.java,bundle)
        }
        findViewById<TextView>(R.id.privacyBtn).setOnClickListener {
            var bundle = Bundle()
            bundle.putString(CommonValues.SCREEN_TYPE,CommonValues.POLICY)
            activitySwitcher(this,TermsConditionsActivity::class.java,bundle)
        }


    }

    /**
     * Nothing is injected, because this screen makes no network calls.
     */
    override fun onActivityInject() {

    }

    override fun getScreenUi(): Int {
        return R.layout.layout_faq_links_screen
    }

    /**
     * Errors are ignored here.
     */
    override fun onError(it: Throwable) {
    }

}
