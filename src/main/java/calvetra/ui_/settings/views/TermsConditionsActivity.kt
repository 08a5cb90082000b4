/*
 * Renders one HTML document chosen by the SCREEN_TYPE extra. onCreate sets up the toolbar, picks a
 * title for TERMS, POLICY, ABOUT or REFUND, and calls getData. getData wraps the type in
 * RequestOtherData and sends it through the presenter with REQUEST_GET_OTHER_DATA. onResponse
 * matches that code and loads the returned HTML into the WebView. showProgress and hideProgress
 * toggle the loader view, and the presenter is injected and attached in onActivityInject.
 */
package calvetra.ui_.settings.views

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.OtherDataResponseModel
import calvetra.ui_.settings.model.RequestOtherData
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.belnonor.setup.R
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import javax.inject.Inject

/**
 * Shows terms, privacy, about or refund text as HTML, fetched for the SCREEN_TYPE extra.
 */
class TermsConditionsActivity : CoreActivity(), SettingsView {
    @Inject
    lateinit var presenter: SettingsPresenter
    override fun onActivityInject() {
        // Fills presenter from the settings component and attaches this view, so the presenter can
        // drive the loader and deliver onResponse.
        DaggerSettingsComponent.builder().appComponent(getAppcomponent())
            .settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun noResult() {

    }
    override fun onError(it: Throwable) {

    }
    override fun onResponse(result: Any, requestCode: Int) {
        DebugExtensions.log(this, "onResponse " + Gson().toJson(result))
        when (requestCode) {
            NetworkRequest.REQUEST_GET_OTHER_DATA -> {
                val data = result as OtherDataResponseModel
                // Only a success code renders content. Any other code leaves the WebView blank,
                // since noResult and onError do nothing.
                if (data.response_code == NetworkCodes.SUCCEES.nCodes) {

                    // The HTML string is rendered directly as text/html in UTF-8, with empty base
                    // and history URLs, instead of being loaded from a URL.
                    findViewById<WebView>(R.id.webviewData).loadDataWithBaseURL(
                        "",
                        data.response_obj.value,
                        "text/html",
                        "UTF-8",
                        ""
                    );


                }
            }
        }
    }
    override fun showProgress() {
        // Shows the loader while a request is running.
        findViewById<AVLoadingIndicatorView>(R.id.termsLoaderView).setVisibility(View.VISIBLE)
    }
    override fun hideProgress() {
        // GONE, rather than INVISIBLE, removes the loader from layout so it takes no space.
        findViewById<AVLoadingIndicatorView>(R.id.termsLoaderView).setVisibility(View.GONE)
    }
    override fun getScreenUi(): Int {
        return R.layout.layout_terms_conditions_screen
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()

        // A missing extra or any value other than these four matches no branch, so no title is
        // set and no request is made.
        if (intent.getStringExtra(CommonValues.SCREEN_TYPE).equals(CommonValues.TERMS)) {
            // FAQandLinksActivity's termConditionBtn sends TERMS, so that tap lands here and
            // requests the TERMS text.
            findViewById<TextView>(R.id.topTitle).setText(R.string.strTermsConditions)
            getData(CommonValues.TERMS)
        } else if (intent.getStringExtra(CommonValues.SCREEN_TYPE).equals(CommonValues.POLICY)) {
            findViewById<TextView>(R.id.topTitle).setText(R.string.strPrivacyPolicy)
            getData(CommonValues.POLICY)
        }
        else if (intent.getStringExtra(CommonValues.SCREEN_TYPE).equals(CommonValues.ABOUT)) {
            findViewById<TextView>(R.id.topTitle).setText(R.string.str_about_Us)
            getData(CommonValues.ABOUT)
        }
        else if (intent.getStringExtra(CommonValues.SCREEN_TYPE).equals(CommonValues.REFUND)) {
            findViewById<TextView>(R.id.topTitle).setText(R.string.strRefundPolicy)
            getData(CommonValues.REFUND)
        }


    }
    /**
     * screenType is sent as the request body. REQUEST_GET_OTHER_DATA is the code that onResponse
     * matches on.
     */
    private fun getData(screenType: String ) {
        var requestModel = RequestOtherData(screenType);
        presenter?.getOtherData(NetworkRequest.REQUEST_GET_OTHER_DATA, requestModel);
    }
    private fun initToolbar() {
        // This screen uses its own toolbar views, not the commonToolbar used by the other settings
        // screens. The back control here is a TextView, and the profile button is hidden.
        AppUtils.makeStatusBarTransparent(this)
        findViewById<TextView>(R.id.toolbarBackBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility = View.GONE

        findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener {
            onBackPressed()


        }

    }

}
