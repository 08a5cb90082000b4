/*
 * Shows a static help page. The toolbar is restyled with a white background, a black back arrow
 * that calls onBackPressed, and a title that is set but hidden. Then the string resource
 * how_it_works_content is parsed as HTML into a single TextView, so its formatting comes from the
 * markup in that resource.
 */
package calvetra.ui_.settings.views.profile

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils

import com.belnonor.setup.R

class HowItWorksActivity : CoreActivity() {

    override fun onActivityInject() { }

    override fun getScreenUi(): Int = R.layout.layout_how_it_works

    override fun onError(it: Throwable) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N). Older
        // devices use the one-argument form, and both branches yield a Spanned for the TextView.
        findViewById<TextView>(R.id.howWorkText).text =if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.how_it_works_content), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.how_it_works_content))
        }
    }

    private fun initToolbar(){
        AppUtils.changeStatusBarColor(this, R.color.colorPrimary, false)
        findViewById<TextView>(R.id.titleCommontoolbar).setText(R.string.how_it_works)
        // INVISIBLE keeps the title's layout space but draws nothing, so the text set just above
        // never shows.
        findViewById<TextView>(R.id.titleCommontoolbar).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.titleCommontoolbar).setTextColor(resources.getColor(R.color.colorBlack))

        findViewById<Toolbar>(R.id.toolbarCommon).setBackgroundResource(R.color.colorWhite)
        findViewById<ImageView>(R.id.backBtnCommontoolbar).setColorFilter(R.color.colorBlack)

        findViewById<ImageView>(R.id.backBtnCommontoolbar).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.backBtnCommontoolbar).setColorFilter(resources.getColor(R.color.colorBlack))
        findViewById<ImageView>(R.id.backBtnCommontoolbar).setOnClickListener {
            onBackPressed()
        }
    }

}
