/*
 * Lets the user get, copy and share a referral code. Dagger injects the SettingsPresenter and this
 * activity is attached to it as its SettingsView. onCreate wires the copy, navigation, share and
 * generate buttons, then calls checkRefererCodeAvailable, which toggles the views by whether Prefs
 * already holds a code. Generate sends a request through the presenter; the reply comes back in
 * onResponse, which saves the code to Prefs and reruns that check so the screen switches to the
 * code-and-share state.
 */
package calvetra.ui_.settings.views.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.GenerateReferrerCodeResponse
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.base.mvp.BaseView
import com.belnonor.setup.R
import com.google.gson.Gson

import javax.inject.Inject

class ReferandEarnActivity : CoreActivity(), SettingsView {

    /**
     * Filled only by loginComponent.inject in onActivityInject; generateReferralCode relies on
     * that having run first.
     */
    @Inject
    lateinit var presenter: SettingsPresenter

    override fun getScreenUi(): Int = R.layout.layout_refer_and_earn

    override fun onError(it: Throwable) {

    }

    /**
     * Builds the settings component on top of the app-wide component and injects the presenter. It
     * then attaches this activity as the view that the presenter reports results back to.
     */
    protected override fun onActivityInject() {
        val loginComponent = DaggerSettingsComponent.builder()
            .appComponent(getAppcomponent())
            .settingsModule(SettingsModule())
            .build()
        loginComponent.inject(this)
        presenter.attachView(this as SettingsView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()

        findViewById<TextView>(R.id.yourReferearBtn).setOnClickListener {
            activitySwitcher(this,YourReferralsActivity::class.java, null)
        }
        findViewById<TextView>(R.id.referralCodeTxt).setOnClickListener {
            // Copies whatever the code label currently displays, not the value stored in Prefs.
            val text: String = findViewById<TextView>(R.id.referralCodeTxt).text.toString()
            val clip: ClipData = ClipData.newPlainText("text", text)
            // This is the first assignment of the lateinit myClipboard, so nothing may read it
            // before the first copy tap.
            myClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            myClipboard.setPrimaryClip(clip)
            AppUtils.showToast("Code copied")
        }
        findViewById<TextView>(R.id.howItworksTxt).setOnClickListener {
            activitySwitcher(this,HowItWorksActivity::class.java, null)
        }


        findViewById<TextView>(R.id.idWhatsappTxt).setSafeOnClickListener {
            shareReferalData(0)
        }

        findViewById<TextView>(R.id.idInstaappTxt).setSafeOnClickListener {
            shareReferalData(1)
        }

        findViewById<TextView>(R.id.idFacebookTxt).setSafeOnClickListener {
            shareReferalData(2)
        }

        findViewById<TextView>(R.id.idMoreappTxt).setSafeOnClickListener {
            shareReferalData(3)
        }


        findViewById<TextView>(R.id.generateCodeTxt).setOnClickListener {
            generateReferralCode()
        }


        // Runs on every creation, so a code saved in an earlier session appears at once without a
        // network request.
        checkRefererCodeAvailable()
    }

    private fun generateReferralCode() {
        presenter.generateReferrarCode(NetworkRequest.REQUEST_REFERRER_CODE)
    }

    /**
     * The empty default makes a missing key and a stored empty string both count as no code.
     * Example: a stored "XYZ" hides generate, shows the tap hint, puts XYZ in the label and shows
     * the share row. With no code, generate shows and the share row turns INVISIBLE, keeping its
     * space.
     */
    private fun checkRefererCodeAvailable() {
        val isRefererGenerated: String? = Prefs.getString(CommonValues.MY_REFERRER_CODE, "")
        if (!isRefererGenerated.isNullOrEmpty() ) {
            findViewById<TextView>(R.id.generateCodeTxt).visibility = View.GONE
            findViewById<TextView>(R.id.tapToCopyTxt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.referralCodeTxt).text = Prefs.getString(CommonValues.MY_REFERRER_CODE, "")
            findViewById<View>(R.id.shareItemsHolder).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.generateCodeTxt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tapToCopyTxt).visibility = View.GONE
            findViewById<View>(R.id.shareItemsHolder).visibility = View.INVISIBLE
        }

    }

    private fun shareReferalData(openWhatsapp: Int) {

        shareReferralIntent()

    }

    /**
     * Sends plain text with the label's current text inserted into a fixed message. startActivity
     * throws ActivityNotFoundException if no installed app accepts ACTION_SEND for text/plain.
     */
    private fun shareReferralIntent() {
        val vCard: Intent = Intent()
        vCard.action = Intent.ACTION_SEND
        try {
            vCard.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } catch (e:Exception) {

        }
        vCard.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://referral-app.example/ and use this referral code  "+ findViewById<TextView>(R.id.referralCodeTxt).text+" on registration." )
        vCard.type = "text/plain"
        startActivity(vCard)

    }

    private fun initToolbar() {
        AppUtils.changeStatusBarColor(this, R.color.colorPrimary, false)
        findViewById<Toolbar>(R.id.commonToolbar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.refer_and_earn)
        findViewById<ImageView>(R.id.backCommonToolbar).setImageResource(R.mipmap.back)
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Only REQUEST_REFERRER_CODE replies are handled, and data is cast to
     * GenerateReferrerCodeResponse without a check. On the success code the new code is stored
     * before checkRefererCodeAvailable re-reads it from Prefs. Any other code only toasts the
     * server message and leaves the screen as it was.
     */
    override fun onResponse(data: Any, requestType: Int) {
        DebugExtensions.log(this, "onResponse " + Gson().toJson(data))
        if (requestType == NetworkRequest.REQUEST_REFERRER_CODE) {
            val response: GenerateReferrerCodeResponse = data as GenerateReferrerCodeResponse
            if (response.response_code == NetworkCodes.SUCCEES.nCodes) {
                Prefs.putString(CommonValues.MY_REFERRER_CODE, response.response_obj.refer_code)
                checkRefererCodeAvailable()
            } else {
                AppUtils.showToast(response.response_message)
            }
        }
    }

    /**
     * These presenter callbacks are empty, so no loading indicator is shown while the code request
     * runs.
     */
    override fun noResult() {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * Read only inside the copy-tap listener, which assigns it just before use.
     */
    lateinit var myClipboard: ClipboardManager


}
