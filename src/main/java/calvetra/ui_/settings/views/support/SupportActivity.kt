/*
 * Lets the user file a support request. Tapping the concern text opens a sheet, and the choice is
 * written back into that same text view. The submit button checks that both a concern and a
 * message are filled in, shows progress and asks the presenter to send a RequestSupportModel. The
 * reply comes back through onResponse keyed by request code, and onError just restores the button.
 */
package calvetra.ui_.settings.views.support

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import calvetra.app_core.CoreActivity
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.RequestSupportModel
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.belnonor.setup.R

import javax.inject.Inject

/**
 * Sends a support request: a concern picked from the concern sheet and a written message.
 */
class SupportActivity : CoreActivity(), SettingsView {
    @Inject
    lateinit var presenter: SettingsPresenter

    override fun getScreenUi(): Int = R.layout.layout_support

    /**
     * A new settings component is built here, and attachView registers this screen as the
     * presenter's view.
     */
    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(getAppcomponent())
            .settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The concern text view is both the picker trigger and the place the chosen value is kept
        // for submitRequest to read.
        findViewById<TextView>(R.id.supportConcernTxt).setOnClickListener { selectConcern() }
        setSafeOnClickListener(findViewById<Button>(R.id.supportSubmitBtn)) { submitRequest() }
    }

    private fun selectConcern() {
        // The sheet passes the chosen option's text as the payload.
        AppDialogs.openSelectConcernAlert(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                // The cast throws ClassCastException if the sheet passes anything other than a
                // String; position and type are not used.
                findViewById<TextView>(R.id.supportConcernTxt).text = t as String
            }
        })
    }

    /**
     * Both a concern and a message are needed; the reply comes back under REQUEST_SUPORT.
     */
    private fun submitRequest() {
        val concern = findViewById<TextView>(R.id.supportConcernTxt).text.toString()
        val message = findViewById<EditText>(R.id.supportMessageEdt).text.toString()
        // isBlank treats whitespace-only input as empty, so a message of just spaces stops here
        // with a toast and no network call.
        if (concern.isBlank() || message.isBlank()) {
            AppUtils.showToast("Select a concern and write a message")
            return
        }
        // showProgress hides the button, so it cannot be tapped again while the request is in
        // flight.
        showProgress()
        // The request code travels with the call and is compared in onResponse to recognise this
        // reply.
        presenter.submitSupportRequest(NetworkRequest.REQUEST_SUPORT, RequestSupportModel(concern, message))
    }

    override fun onResponse(result: Any, reqCode: Int) {
        // The button comes back for any request code, before the code is checked.
        hideProgress()
        if (reqCode == NetworkRequest.REQUEST_SUPORT) {
            // The cast throws if a reply under this code is not a BaseResponseModel.
            val response = result as BaseResponseModel
            // The server message is shown on failure as well; if it is null, string concatenation
            // renders it as the text null.
            AppUtils.showToast("" + response.response_message)
            // Closes only on success, so a failed request can be sent again.
            if (response.response_code == NetworkCodes.SUCCEES.nCodes) {
                finish()
            }
        }
    }

    /**
     * Only the progress state is reset. No message is shown, and the entered concern and text stay
     * for another try.
     */
    override fun onError(it: Throwable) {
        hideProgress()
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.supportProgressBar).visibility = View.VISIBLE
        // INVISIBLE keeps the button's space in the layout, so the screen does not shift while the
        // bar is visible.
        findViewById<Button>(R.id.supportSubmitBtn).visibility = View.INVISIBLE
    }

    override fun hideProgress() {
        // GONE removes the bar's space entirely, unlike the INVISIBLE used for the button while
        // busy.
        findViewById<ProgressBar>(R.id.supportProgressBar).visibility = View.GONE
        findViewById<Button>(R.id.supportSubmitBtn).visibility = View.VISIBLE
    }

    override fun noResult() {

    }
}
