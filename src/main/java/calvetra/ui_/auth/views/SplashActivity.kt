/*
 * Plays a bundled intro video full screen. When the video finishes, it clears the cart database
 * and sends a version check request. A success code sends the user to the home screen or the
 * mobile login screen, depending on the stored login flag. Any other code, or a request error,
 * shows an update dialog that can open the store listing. The playback position is saved in
 * onPause and restored in onResume, while the completion flag keeps a finished video from
 * replaying.
 */
package calvetra.ui_.auth.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.VideoView

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnResponseHandler
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.db_.cart_record.CartUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkConstant
import calvetra.ui_.auth.models.request_model.VersionCheckRequestModel
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity
import calvetra.ui_.home.views.HomeActivity

import com.beauty.board.networking.RestConfig
import com.belnonor.setup.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SplashActivity : CoreActivity() {
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onError(it: Throwable) {

    }

    /**
     * Playback position in milliseconds, captured by onPause and passed to seekTo in onResume; 0
     * starts from the beginning.
     */
    private var stopPosition = 0
    /**
     * Set only by the completion listener, and read by onResume to skip restarting playback.
     */
    private var videoCompleted = false
    val TAG = SplashActivity::class.java.simpleName
    override fun getScreenUi(): Int {
        return R.layout.splash_screen_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Builds an android.resource URI from the package name and raw resource id so the
        // VideoView plays the bundled clip.
        findViewById<VideoView>(R.id.splashVid).setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.firstintro))
        findViewById<VideoView>(R.id.splashVid).start()
        // This listener is the only path into goNext, so no routing starts until the video reaches
        // its end.
        findViewById<VideoView>(R.id.splashVid).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                mp.stop()
                videoCompleted = true
                goNext()
            }
        })

        // Failures in token generation or hash printing are caught and printed so the splash still
        // plays and routes.
        try {
            BaseApplication.instance.generateFirebaseToken(this)
            AppUtils.printHashKey(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
        // The position must be read before pause so onResume can seek back to the same point.
        stopPosition = findViewById<VideoView>(R.id.splashVid).getCurrentPosition()
        findViewById<VideoView>(R.id.splashVid).pause()
    }

    override fun onResume() {
        super.onResume()
        // A video that has already completed is not restarted, so goNext runs only once.
        if (videoCompleted) return
        findViewById<VideoView>(R.id.splashVid).seekTo(stopPosition)
        findViewById<VideoView>(R.id.splashVid).start()
    }

    override fun onDestroy() {
        // A version check still pending must not route or prompt from a destroyed splash.
        mCompositeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityInject() {

    }

    private fun goNext() {

        // Any exception from clearing the cart is swallowed so the version check still runs.
        try {
            CartUtils.clearDatabase(this)
        } catch (e: Exception) {
        }
        // Both callbacks are empty, and the subscription never invokes this handler; routing
        // happens in handleSuccess and handleFaliur instead.
        versionCheckRequest(object : OnResponseHandler {
            override fun onSuccess(obj: Any) {

            }

            override fun onFaliur(obj: Any) {

            }

        })

    }

    private fun goToPlaystore() {
        val appPackageName = packageName // getPackageName() from Context or Activity object
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }

    }

    fun getMCompositeDisposable(): CompositeDisposable? {
        return mCompositeDisposable
    }

    fun setMCompositeDisposable(mCompositeDisposable: CompositeDisposable?) {
        this.mCompositeDisposable = mCompositeDisposable
    }


    //Code for version check request

    private fun versionCheckRequest(responseHandler: OnResponseHandler) {
        // Each call replaces the field with a new CompositeDisposable, so onDestroy disposes only
        // the latest subscription.
        mCompositeDisposable = CompositeDisposable()
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // handlers can show dialogs and start activities.
        mCompositeDisposable!!.add(
            RestConfig.create()!!.versionCheck(
                BaseApplication.instance.commonHeaders,
                VersionCheckRequestModel("16", CommonValues.DEVICE_OS.toUpperCase(), Build.VERSION.RELEASE)
            )!!.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    ({ handleSuccess(it) }),
                    { handleFaliur(it) }
                )
        )
    }

    fun handleSuccess(baseResponse: BaseResponseModel) {
        // Routing needs response_code to equal NetworkConstant.SUCCESS here and
        // NetworkCodes.SUCCEES.nCodes inside the delayed block; any other code goes to the update
        // dialog.
        if(baseResponse.response_code == NetworkConstant.SUCCESS){
            log("handleSuccess if  version check ")
            // Switches after a 100 ms delay, then calls finish so the splash is not left on the
            // back stack.
            Handler().postDelayed({
                if (baseResponse.response_code == NetworkCodes.SUCCEES.nCodes) {
                    if (Prefs.getBoolean(CommonValues.IS_LOGEDIN, false)) {
                        activitySwitcher(
                            this,
                            HomeActivity::class.java,
                            null
                        )
                        finish()
                    } else {
                        activitySwitcher(
                            this,
                            MobileLoginActivity::class.java,
                            null
                        )
                        finish()
                    }
                }
            }, 100)
        }else {
            log("handleSuccess else     ")
            // Skips the dialog if the activity is already finishing.
            if(!isFinishing) {
                showUpdateAlert()
            }
        }


    }

    private fun showUpdateAlert() {
        AppDialogs.openVersionAlert(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                // Only item type 1 opens the store listing; other types have no action in this
                // listener.
                if (type == 1) {
                    goToPlaystore()
                }
            }
        })
    }

    /**
     * Any request error, such as a network failure, shows the same update dialog instead of
     * routing onward.
     */
    fun handleFaliur(it: Throwable) {
        if(!isFinishing){
            showUpdateAlert()
        }

    }


}
