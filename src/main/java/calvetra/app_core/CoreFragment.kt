/*
 * Base fragment that subclasses extend. In onActivityCreated they must supply their injection
 * step, and they also supply refreshView. They get click helpers, activity navigation with
 * transitions, access to the component built in BaseApplication, and a logout routine.
 */
package calvetra.app_core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.SafeClickListener
import calvetra.app_util.di.AppComponent
import calvetra.db_.cart_record.CartUtils
import calvetra.ui_.auth.views.login_signup.MobileLoginActivity

import com.belnonor.setup.R

abstract class CoreFragment : Fragment() {

    protected abstract fun onActivityInject()

    /**
     * All four setSafeOnClickListener variants wrap the callback in a SafeClickListener and
     * install it with setOnClickListener; they differ only in receiver.
     */
    fun TextView.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    fun ImageView.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    // Renamed on the JVM only: as a View extension it would clash with setSafeOnClickListener(View, ...).
    @JvmName("setSafeOnClickListenerOnView")
    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        setOnClickListener(safeClickListener)
    }

    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        view.setOnClickListener(safeClickListener)
    }

    fun activitySwitcher(
        from: FragmentActivity,
        to: Class<*>,
        bundle: Bundle?
    ) {
        val intent = Intent(from, to)
        // Extras are copied only when a bundle is given, so null starts the target with no extras.
        bundle?.let {
            intent.putExtras(it)
        }
        from.startActivity(intent)
        // Called right after startActivity so the slide animation applies to this transition.
        from.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    fun activitySwitcherWitAnimation(
        startActivity: Activity,
        endActivity: Class<*>,
        vw: View?,
        bundle: Bundle
    ) {
        val intent = Intent(startActivity, endActivity)
        intent.putExtras(bundle)
        // vw must be non-null, since the cast throws otherwise; its transitionName pairs it with
        // the matching view in the target.
        val options = ActivityOptionsCompat
            .makeSceneTransitionAnimation(startActivity, vw as View, vw.transitionName)

        // The parameter named startActivity is an Activity, so this call resolves to the
        // Fragment's own startActivity(Intent, Bundle).
        startActivity(intent, options.toBundle())
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("onRequestPermissionsResult :: ", "User permissions granted")
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after super, so the host activity is attached when subclasses inject.
        onActivityInject()
    }

    fun getAppcomponent(): AppComponent = BaseApplication.appComponent

    /**
     * Same lateinit field as getAppcomponent(); the getter is renamed on the JVM so the two do not
     * clash.
     */
    val appcomponent: AppComponent
        @JvmName("appcomponentProperty") get() = BaseApplication.appComponent

    abstract fun refreshView(value: String)


    fun logoutUser() {
        // Cart database and prefs are wiped before navigating. finishAffinity then closes this
        // task's activities below the login screen, and each activity!! throws if the fragment is
        // detached.
        CartUtils.clearDatabase(activity!!)
        Prefs.clear()
        activitySwitcher(activity!!, MobileLoginActivity::class.java, null)
        activity!!.finishAffinity()
    }
}
