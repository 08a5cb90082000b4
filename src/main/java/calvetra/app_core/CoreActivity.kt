package calvetra.app_core

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppDialogs
import calvetra.app_util.CommonValues
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnCallBackHandler
import calvetra.app_util.callback_iface.RequestPermissionCallback
import calvetra.app_util.callback_iface.SafeClickListener
import calvetra.app_util.di.AppComponent
import calvetra.db_.locations_record.DbUtilsLocation

import com.base.mvp.BasePresenter
import com.base.mvp.BaseView
import com.belnonor.setup.R
import com.google.android.gms.maps.model.LatLng

import org.greenrobot.eventbus.EventBus

/**
 * Base for activities: sets the layout from getScreenUi(), then lets the subclass inject. Also
 * holds the shared dialogs, the network listener and the location permission flow.
 */
abstract class CoreActivity : AppCompatActivity(), BaseView {

    abstract fun getScreenUi(): Int

    protected abstract fun onActivityInject()

    /**
     * The open no-internet dialog, or null. Screens dismiss it and set it back to null.
     */
    @JvmField
    var intenetDialog: Dialog? = null

    private var loadingDialog: Dialog? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var permissionCallback: RequestPermissionCallback<Any>? = null
    private var permissionHandler: OnCallBackHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getScreenUi())
        // Injection runs once the views exist, so subclasses can use presenter right after
        // super.onCreate.
        onActivityInject()
    }

    override fun setPresenter(presenter: BasePresenter<*>) {

    }

    val appcomponent: AppComponent
        @JvmName("appcomponentProperty") get() = BaseApplication.appComponent

    fun getAppcomponent(): AppComponent = BaseApplication.appComponent

    fun getIntenetDialog(): Dialog? = intenetDialog

    fun setIntenetDialog(dialog: Dialog?) {
        intenetDialog = dialog
    }

    fun TextView.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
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
        from: Activity,
        to: Class<*>,
        bundle: Bundle?
    ) {
        val intent = Intent(from, to)
        bundle?.let {
            intent.putExtras(it)
        }
        from.startActivity(intent)
        // Must follow startActivity so the slide animation applies to this transition.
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
        val options = ActivityOptionsCompat
            .makeSceneTransitionAnimation(startActivity, vw as View, vw.transitionName)

        startActivity(intent, options.toBundle())
    }

    /**
     * Shows the no-internet sheet into intenetDialog. Refresh closes it only once a network is
     * back.
     */
    fun showNoInternet() {
        intenetDialog = AppDialogs.openDialogNoInternet(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (connectivityManager.activeNetworkInfo?.isConnected == true) {
                    intenetDialog?.dismiss()
                    intenetDialog = null
                }
            }
        })
    }

    /**
     * Clears every sticky EventBus event once the screen has handled it, so it is not replayed.
     */
    fun removeStickyEvent() {
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Posts a sticky NETWORK_CONNECTION_CALLBACK event with true when a network comes up and false
     * when it is lost.
     */
    fun intNetworkListner() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                BaseApplication.recentNetworkStatus = true
                EventBus.getDefault().postSticky(CustomEvent<Boolean>(EVENTS.NETWORK_CONNECTION_CALLBACK, true))
            }

            override fun onLost(network: Network) {
                BaseApplication.recentNetworkStatus = false
                EventBus.getDefault().postSticky(CustomEvent<Boolean>(EVENTS.NETWORK_CONNECTION_CALLBACK, false))
            }
        }
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        networkCallback = callback
    }

    fun unregisterNetworkChanges() {
        networkCallback?.let {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(it)
        }
        networkCallback = null
    }

    /**
     * On grant, callback gets the current LatLng (the last known device location), which is also
     * stored through DbUtilsLocation and announced with a sticky CURRENT_LOCATION event.
     */
    fun requestLocationPermissions(callback: RequestPermissionCallback<Any>) {
        permissionCallback = callback
        if (hasLocationPermission()) {
            deliverCurrentLocation()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                CommonValues.REQUEST_CODE_PERMISSIONS_LOCATION
            )
        }
    }

    /**
     * Shows the location disclosure first; handler hears whether the permission ended up granted.
     */
    fun askLocationPermission(handler: OnCallBackHandler) {
        if (hasLocationPermission()) {
            handler.onAccepted(Any())
            return
        }
        AppDialogs.openDisclosureAlertLocation(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                if (type == 1) {
                    permissionHandler = handler
                    ActivityCompat.requestPermissions(
                        this@CoreActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                        CommonValues.REQUEST_CODE_PERMISSIONS_LOCATION
                    )
                } else {
                    handler.onCanceled(Any())
                }
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CommonValues.REQUEST_CODE_PERMISSIONS_LOCATION) {
            return
        }
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        permissionHandler?.let {
            if (granted) it.onAccepted(Any()) else it.onCanceled(Any())
        }
        permissionHandler = null
        if (granted) {
            deliverCurrentLocation()
        } else {
            permissionCallback?.onDeny(Any())
            permissionCallback = null
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Uses the newest last known fix of the enabled providers; with none, waits for one update
     * from the best enabled provider. Does nothing when no provider is enabled.
     */
    private fun deliverCurrentLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var best: Location? = null
        for (provider in locationManager.getProviders(true)) {
            val location = locationManager.getLastKnownLocation(provider) ?: continue
            if (best == null || location.time > best.time) {
                best = location
            }
        }
        if (best != null) {
            // Answered once the window shows, as a location service would, not inside the caller's onCreate.
            val found: Location = best
            window.decorView.post { onCurrentLocation(found) }
            return
        }
        val provider = locationManager.getBestProvider(Criteria(), true) ?: return
        locationManager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                onCurrentLocation(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }, mainLooper)
    }

    private fun onCurrentLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        DbUtilsLocation.saveCurrentLocation(this, latLng)
        EventBus.getDefault().postSticky(CustomEvent<LatLng>(EVENTS.CURRENT_LOCATION, latLng))
        permissionCallback?.onGrantedSuccess(latLng)
        permissionCallback = null
    }

    /**
     * Tells the user that the selected address is outside the service area.
     */
    fun showServiceAlert() {
        AppDialogs.openLocationNotServableAlert(this, Any(), Any(), object : OnBottomDialogItemListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
            }
        })
    }

    /**
     * Blocking progress dialog, closed by closeLoading().
     */
    fun showLoading() {
        closeLoading()
        val dialog = Dialog(this)
        dialog.setContentView(ProgressBar(this))
        dialog.setCancelable(false)
        dialog.show()
        loadingDialog = dialog
    }

    fun closeLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    fun InitCall(phone: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
