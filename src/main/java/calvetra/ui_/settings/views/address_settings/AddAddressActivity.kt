/*
 * An Android screen where the user enters or edits a delivery address, with their name and
 * optional email, over a small map. It fills the fields from the saved user data, or asks for
 * location permission and reverse-geocodes the device position through the presenter when no
 * address is saved. The map arrives later through getMapAsync, and the location can arrive by
 * permission callback, delayed handler or sticky EventBus events, so defaultMapLocation waits for
 * both mMap and currentLatLong. Submitting first runs validated(), then a servable-area check
 * whose reply comes to onResponse. Only if the point is inside the area is the store-user request
 * sent; its success saves the user JSON to Prefs, posts a sticky refresh event and closes the
 * screen.
 */
package calvetra.ui_.settings.views.address_settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.RequestPermissionCallback
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.locations_record.DbUtilsLocation
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.auth.models.request_model.StoreUserRequest
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.auth.models.response_model.StoreUserResponseModel
import calvetra.ui_.auth.views.login_signup.AddressSelectionMapActivity
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.LocationServableResponseModel
import calvetra.ui_.settings.model.RequestCheckServableModel
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.belnonor.setup.R
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_address_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives the map through OnMapReadyCallback and the presenter's progress, result and error calls
 * through SettingsView.
 */
class AddAddressActivity : CoreActivity(), OnMapReadyCallback, SettingsView {

    /**
     * Set by the Dagger component in onActivityInject; the presenter must be injected before
     * attachView can hand it this activity.
     */
    @Inject
    lateinit var presenter: SettingsPresenter

    private lateinit var mMap: GoogleMap
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Kept so that defaultMapLocation can remove the previous marker before it adds a new one,
     * leaving one marker on the map at a time.
     */
    var markersCurrentLication: Marker? = null
    private var isForSaveAddress: Boolean = false
    /**
     * Shared by the map, the servable check, the save request and goToMap; reading it before any
     * location has arrived throws UninitializedPropertyAccessException.
     */
    private lateinit var currentLatLong: LatLng
    /**
     * True only when the user has no saved address text; it decides whether the permission result
     * and CURRENT_LOCATION events may overwrite the location and fields.
     */
    private var noSavedAddressFound = false
    /**
     * Created on the thread that builds the activity; its pending callbacks are cleared in
     * onDestroy.
     */
    private val mapHandler = Handler()
    var TAG = AddAddressActivity::class.java.simpleName

    override fun getScreenUi(): Int {
        return R.layout.activity_add_address_screen

    }

    /**
     * Builds the settings component on top of the app component, injects this activity, then
     * registers it as the presenter's view.
     */
    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(appcomponent).settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }


    /**
     * The click listeners and text watcher are set up first, the map is requested second, and the
     * saved data or a location request comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initMap()
        checkIntentData()
    }

    /**
     * When permission is granted, the callback's object is cast to LatLng; it moves the map and
     * fills the fields only when there was no saved address.
     */
    private fun requestLocationPermsssion() {
        requestLocationPermissions(object : RequestPermissionCallback<Any> {
            override fun onGrantedSuccess(obj: Any) {
                if (noSavedAddressFound) {
                    currentLatLong = obj as LatLng
                    defaultMapLocation()
                    getLocationAddress()
                }
            }

            override fun onDeny(obj: Any) {
                AppUtils.showToast("Location Permission Denied")
            }

        })
    }

    /**
     * Chooses between showing the saved address and falling back to the device location.
     */
    private fun checkIntentData() {
        if (intent.getBooleanExtra(CommonValues.SAVE_ADDRESSES, false)) {
            isForSaveAddress = true
        }

        var userData = BaseApplication.getInstance().userData as ResponseObj

        // A missing address object and a blank address string both lead to the same fallback: set
        // noSavedAddressFound and ask for location permission.
        if (userData?.address != null) {
            if (userData.address.address.isNotBlank()) {
                addressTxt.setText("" + userData.address.address)
                addressCityTxt.setText(userData.address.city)
                addressLandmarkTxt.setText(userData.address.landmark)
                addressAreaTxt.setText(userData.address.area)
                emailFieldTxt.setText(userData.email)

                try {
                    if (userData.loc != null)
                        mapHandler.postDelayed({
                            // GeoJSON-style coordinates put longitude first, so index 1 is
                            // latitude and index 0 is longitude. The one-second delay gives
                            // getMapAsync time to call onMapReady; a map that is still not ready
                            // shows the location when onMapReady runs.
                            this.currentLatLong = LatLng(userData.loc.coordinates[1].toDouble(), userData.loc.coordinates[0].toDouble())
                            defaultMapLocation()
                        }, 1000)
                } catch (e: Exception) {

                }
            } else {
                noSavedAddressFound = true
                requestLocationPermsssion()
            }
        } else {
            noSavedAddressFound = true
            requestLocationPermsssion()
        }

    }

    /**
     * The fragment's map arrives later in onMapReady, which may run before or after a location is
     * known.
     */
    private fun initMap() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.mapViewSelection) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.makeStatusBarTransparent(this)

    }

    private fun initView() {

        // The profile button in the toolbar is not shown on this screen.
        toolbarProfileBtn.visibility = View.GONE

        try {
            // If the user data cannot be read as ResponseObj, the exception is swallowed and the
            // name field stays empty.
            nameFieldTxt.setText((BaseApplication.getInstance().userData as ResponseObj).name)
        } catch (e: java.lang.Exception) {
        }

        // The address is saved only after the server confirms the point is servable; a failure
        // while starting the check, such as an unset currentLatLong, is swallowed.
        letsStartBtn.setOnClickListener {
            if (validated()) {
                try {
                    checkAddressServable()
                } catch (e: java.lang.Exception) {
                }
            }
        }

        tabTxtBtn.setOnClickListener {
            goToMap()
        }

        // Opened from the profile screen, the back button is labelled with the profile title.
        if (intent.getBooleanExtra(CommonValues.isFromProfile, false)) {
            backTxtBtn.setText(R.string.my_Profile)
        }
        backTxtBtn.setOnClickListener {
            AppUtils.hideKeyboard(backTxtBtn)
            onBackPressed()
        }

        initTextWatcher()
    }

    private fun initTextWatcher() {
        nameFieldTxt.addTextChangedListener(myWatcher);
    }

    /**
     * The reply comes back to onResponse under REQUEST_CHECK_SERVABLE_LOCATION.
     */
    private fun checkAddressServable() {
        presenter.checkAddressIsServabable(NetworkRequest.REQUEST_CHECK_SERVABLE_LOCATION, RequestCheckServableModel(currentLatLong.latitude, currentLatLong.longitude))
    }

    private fun saveAddressDetailsRequest() {
        var address = addressTxt.text.toString()
        var area = addressAreaTxt.text.toString()
        var city = addressCityTxt.text.toString()
        var landmark = addressLandmarkTxt.text.toString()
        var latitude = currentLatLong.latitude
        var longitude = currentLatLong.longitude
        val name = nameFieldTxt.text.toString()

        val email = emailFieldTxt.text.toString()
        // Arguments are positional, so their order must match StoreUserRequest's constructor; the
        // fixed literals are sent as they stand.
        var body = StoreUserRequest(address, area, city, landmark, latitude, longitude, name, "", "CONTACT_LESS", "1", "", email)
        presenter.requestStoreUserDetail(NetworkRequest.REQUEST_STORE_USER_DETAIL, body)
        // The deliverable-location analytics event is logged as soon as the request is sent,
        // before its result is known.
        fbEventServicable(addressTxt.text.toString(), currentLatLong.latitude, currentLatLong.longitude)

    }


    /**
     * Checks run in order and stop at the first failure, which shows one snackbar. The name is
     * split on single spaces: "Ann Lee" gives ["Ann","Lee"] and passes, "Ann Li" fails because its
     * second part is shorter than 3, and "Ann  Lee" gives ["Ann","","Lee"], so index 1 is empty
     * and fails.
     */
    private fun validated(): Boolean {

        if (nameFieldTxt.text.toString().isEmpty()) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_enter_full_name))
            return false
        }
        if (nameFieldTxt.text.toString().split(" ").size < 2) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_enter_last_name))
            return false
        }
        if ((nameFieldTxt.text.toString().split(" ")[1].length) < 3) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_enter_valid_last_name))
            return false
        }


        if (addressTxt.text.toString().isEmpty()) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_fill_address))
            return false
        }

        if (addressAreaTxt.text.toString().isEmpty()) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_fill_area))
            return false

        }

        if (addressCityTxt.text.toString().isEmpty()) {
            AppUtils.showSnackBar(this, getString(R.string.str_error_fill_city))
            return false
        }

        // Email is optional; only a non-empty value is checked for format.
        if (emailFieldTxt.text.toString().isNotEmpty()) {
            if (!AppUtils.isValidEmail(emailFieldTxt.text.toString())) {
                AppUtils.showSnackBar(this, getString(R.string.error_email))
                return false
            }
        }

        return true
    }

    /**
     * Opens the full map picker. Coordinates are attached only when a location is known; otherwise
     * the exception is swallowed and the picker gets no extras.
     */
    private fun goToMap() {
        var intent = Intent(this, AddressSelectionMapActivity::class.java)
        try {
            intent.putExtra(CommonValues.LATITUDE, currentLatLong.latitude)
            intent.putExtra(CommonValues.LONGITUDE, currentLatLong.longitude)
        } catch (e: Exception) {

        }

        // Shared-element transition from mapViewHolder, matched by its transitionName.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mapViewHolder, mapViewHolder.transitionName)

        startActivity(intent, options.toBundle())
    }


    /**
     * The request code decides which model obj is cast to; a mismatched code and model would throw
     * ClassCastException.
     */
    override fun onResponse(obj: Any, requestCode: Int) {

        DebugExtensions.log(this, TAG + "   " + Gson().toJson(obj));

        // REQUEST_STORE_USER_DETAIL must match the request code passed to requestStoreUserDetail when saving.
        if (requestCode == NetworkRequest.REQUEST_STORE_USER_DETAIL) {
            val responseModel = obj as StoreUserResponseModel
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                val userData = Gson().toJson(responseModel.response_obj)
                // The response object is stored as JSON under USER_DATA. The refresh event is
                // posted sticky, so a subscriber that registers later still receives it.
                Prefs.putString(CommonValues.USER_DATA, userData)

                EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_REFRESH_FRAGMENT, true))
                onBackPressed()
            } else {
                AppUtils.showSnackBar(this, responseModel.response_message)
            }

        } else if (requestCode == NetworkRequest.REQUEST_CHECK_SERVABLE_LOCATION) {
            val responseModel = obj as LocationServableResponseModel
            if (responseModel.response_code == NetworkCodes.SUCCEES.nCodes) {
                if (responseModel.response_obj.is_inside) {
                    saveAddressDetailsRequest()
                } else {

                    // In the not-servable dialog, a choice of 1 clears the address fields and
                    // reopens the map picker; any other value leaves the fields unchanged.
                    AppDialogs.openLocationNotServableAlert(
                        this,
                        Any(),
                        Any(),
                        object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(view: View, position: Int, data: Int, any: Any) {
                                if (data == 1) {
                                    clearAddressField()
                                    goToMap()
                                }

                            }
                        }

                    )
                    // The name passed here is empty; fbEventNotServicable reverse-geocodes the
                    // coordinates itself and logs that address instead.
                    fbEventNotServicable("", currentLatLong.latitude, currentLatLong.longitude)

                }

            } else {
                AppUtils.showSnackBar(this, responseModel.response_message)
            }
        }
    }

    /**
     * Empties every address field, including the pincode field filled by getLocationAddress.
     */
    private fun clearAddressField() {

        addressAreaTxt.setText("")
        addressCityTxt.setText("")
        addressTxt.setText("")
        addressLandmarkTxt.setText("")
        addressPincodeTxt.setText("")
    }

    /**
     * Hiding the submit button while the loader shows stops repeated taps while a request runs.
     */
    override fun showProgress() {
        loaderViewSignup.visibility = View.VISIBLE
        letsStartBtn.visibility = View.GONE
    }

    override fun hideProgress() {
        loaderViewSignup.visibility = View.GONE
        letsStartBtn.visibility = View.VISIBLE
    }

    override fun onError(it: Throwable) {
    }

    override fun noResult() {

    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events reach the screen only while
        // it is visible; sticky events posted earlier are delivered at registration.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread because it touches views and the map; removeStickyEvent is called
     * after every event type, handled or not.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any>) {
        Log.d("onMessage", " CORE SCREEN " + event.type)
        when (event.type) {
            EVENTS.CURRENT_LOCATION -> {
                if (noSavedAddressFound) {
                    Log.d(TAG, "Current Location @ " + DbUtilsLocation.getCurrentLocation(this).ulocationLat)
                    Log.d(TAG, "Current Location @ " + DbUtilsLocation.getCurrentLocation(this).ulocationLng)
                    // The stored coordinates are force-unwrapped, so a saved location with a null
                    // latitude or longitude throws here.
                    currentLatLong = LatLng(DbUtilsLocation.getCurrentLocation(this).ulocationLat!!, DbUtilsLocation.getCurrentLocation(this).ulocationLng!!)
                    defaultMapLocation()
                    getLocationAddress()
                }
            }
            EVENTS.NETWORK_CONNECTION_CALLBACK -> {
                // A true payload means the connection is back, so any open no-internet dialog is
                // dismissed and cleared; false shows it.
                if (event.payload as Boolean) {
                    if (intenetDialog != null) {
                        intenetDialog!!.dismiss()
                        intenetDialog = null
                    }
                } else {
                    showNoInternet()
                }
            }

            EVENTS.NOTIFY_ADDRESS_UPDATE -> {

                try {
                    // A payload that is not a LatLng fails the cast, and the exception is
                    // swallowed, leaving the map and fields unchanged.
                    currentLatLong = event.payload as LatLng
                    defaultMapLocation()
                    getLocationAddress()
                } catch (e: Exception) {
                }

            }

            EVENTS.MOCK_LOCATION_NOTIFIER -> {

            }

        }

        removeStickyEvent()

    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // Drops the delayed saved-location callback so it cannot run after the activity is
        // destroyed.
        mapHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private val DEFAULT_ZOOM = 14F
    // Does nothing until onMapReady has set mMap; onMapReady then calls it again.
    private fun defaultMapLocation() {
        if (!::mMap.isInitialized) return
        val cameraPosition = CameraPosition.Builder().target(currentLatLong)    // Sets the center of the map to location user
            .zoom(DEFAULT_ZOOM)                   // Sets the zoom
            .build()                   // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // The marker title is whatever address text is in the field when the marker is drawn.
        if (markersCurrentLication != null)
            markersCurrentLication!!.remove()
        markersCurrentLication = mMap.addMarker(
            MarkerOptions().position(currentLatLong)
                .flat(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map))
                .anchor(.5f, .5f)
                .title(addressTxt.text.toString())
        )

        // Rotation, tilt and the my-location button are turned off, so the map only pans and
        // zooms.
        mMap.uiSettings.isRotateGesturesEnabled = false
        mMap.uiSettings.isTiltGesturesEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false

    }


    /**
     * Asks the presenter to reverse-geocode currentLatLong, then fills the fields in its callback.
     * The address keeps its first two comma parts when it has three or more, for example "12 Main
     * St, Riverside, Springfield" becomes "12 Main St, Riverside". With two parts or one, only the
     * first part is kept. The landmark field is emptied.
     */
    private fun getLocationAddress() {

        try {
            presenter.fetchLocation(this, currentLatLong.latitude, currentLatLong.longitude) {

                Log.d(TAG, "Address Location " + it.address)

                try {
                    if (it.address.split(",").size >= 3) {
                        addressTxt.setText(it.address.split(",")[0] + "," + it.address.split(",")[1])
                    } else if (it.address.split(",").size == 2) {
                        addressTxt.setText("" + it.address.split(",")[0])
                    } else {
                        addressTxt.setText("" + it.address.split(",")[0])
                    }

                } catch (e: Exception) {
                    addressTxt.setText("" + it.address.split(",")[0])
                }
                addressCityTxt.setText(it.city)
                addressLandmarkTxt.setText("")
                // If setting the area throws, the city is used for the area field instead.
                try {

                    addressAreaTxt.setText(it.area)

                } catch (e: java.lang.Exception) {
                    addressAreaTxt.setText(it.city)
                }
                addressPincodeTxt.setText(it.pincode)

            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Clears the name field when its whole text is a single space. The cleared text is no longer "
     * ", so the setText call does not loop.
     */
    var myWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (nameFieldTxt.text.toString() == " ") {
                nameFieldTxt.setText("")
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {

        }
    }

    /**
     * Latitude and longitude are logged as strings together with the address text from the field.
     */
    private fun fbEventServicable(addressName: String, latitude: Double, longitude: Double) {
        val fbLogger = AppEventsLogger.newLogger(this)
        val params = Bundle()
        params.putString("location_name", addressName)
        params.putString("location_lat", "" + latitude)
        params.putString("location_long", "" + longitude)
        fbLogger.logEvent("LocationDeliverable", params)

    }

    /**
     * Reverse-geocodes first and logs inside the callback; any failure while logging is swallowed,
     * so no analytics event is sent.
     */
    private fun fbEventNotServicable(addressName: String, latitude: Double, longitude: Double) {
        presenter.fetchLocation(this, latitude, longitude) {

            Log.d(TAG, "Address Location " + it.address)

            try {
                val fbLogger = AppEventsLogger.newLogger(this)
                val params = Bundle()
                params.putString("location_name", it.address)
                params.putString("location_lat", "" + latitude)
                params.putString("location_long", "" + longitude)
                fbLogger.logEvent("LocationNotService", params)

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Stores the map and draws the location if one already arrived before the map was ready; a tap
     * anywhere on the map opens the full picker.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (::currentLatLong.isInitialized) defaultMapLocation()
        googleMap.setOnMapClickListener {
            goToMap()
        }
    }
}
