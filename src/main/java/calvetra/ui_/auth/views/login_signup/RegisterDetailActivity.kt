/*
 * Collects the user's name, optional email and referral, plus an address that is prefilled by
 * reverse geocoding the current location, then registers the user. The location arrives from the
 * permission callback in onCreate or from sticky EventBus events and is kept in currentLatLong,
 * which drives both the map marker and the address fields. The start button validates the form and
 * asks the presenter whether the point is servable; the register request is sent only after a
 * successful reply that says the point is inside. onResponse routes both replies by request code,
 * and the map and the location may be ready in either order, so each side checks the other's
 * lateinit field.
 */
package calvetra.ui_.auth.views.login_signup

import android.content.Intent
import android.os.Bundle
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
import calvetra.ui_.auth.auth_mvp.AuthPresenter
import calvetra.ui_.auth.auth_mvp.AuthView
import calvetra.ui_.auth.di_auth.AuthActivityModule
import calvetra.ui_.auth.di_auth.DaggerAuthActivityComponent
import calvetra.ui_.auth.models.request_model.StoreUserRequest
import calvetra.ui_.auth.models.response_model.StoreUserResponseModel
import calvetra.ui_.home.views.HomeActivity
import calvetra.ui_.settings.model.LocationServableResponseModel
import calvetra.ui_.settings.model.RequestCheckServableModel

import com.belnonor.setup.R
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

import kotlinx.android.synthetic.main.activity_register_detail_screen.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the map callback and AuthView, so presenter results come back through onResponse,
 * showProgress and hideProgress.
 */
class RegisterDetailActivity : CoreActivity() ,OnMapReadyCallback, AuthView {


    private lateinit var mapFragment: SupportMapFragment
    private lateinit var mMap: GoogleMap
    private var isForSaveAddress:Boolean =false
    /**
     * Reading this before a location arrives throws, so several readers wrap their use in
     * try/catch; for example, a start tap with no location yet does nothing, because the exception
     * is caught in the click listener.
     */
    private lateinit var currentLatLong: LatLng
    private val DEFAULT_ZOOM = 14.0f
    /**
     * Holds the single marker on the map so defaultMapLocation can remove it before adding the
     * next one.
     */
    var markersCurrentLication: Marker? = null
    var TAG = RegisterDetailActivity::class.java.simpleName

    @Inject
    lateinit var presenter: AuthPresenter

    override fun getScreenUi(): Int {
        return R.layout.activity_register_detail_screen
    }

    /**
     * Builds the Dagger component, injects presenter and attaches this view, so presenter calls
     * made later can report back to this screen.
     */
    override fun onActivityInject() {
        DaggerAuthActivityComponent.builder()
            .appComponent(BaseApplication.appComponent)
            .authActivityModule(AuthActivityModule())
            .build().inject(this)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkIntentData()
        requestLocationPermissions(object : RequestPermissionCallback<Any> {
            override fun onGrantedSuccess(obj: Any) {
                Log.e("requestLocationPermissions", " onGrantedSuccess -->  ")
                // The cast assumes the callback's payload is a LatLng; defaultMapLocation then
                // fills the address and, if the map is ready, centres it.
                currentLatLong = obj as LatLng
                defaultMapLocation()
            }

            override fun onDeny(obj: Any) {
                AppUtils.showToast("Location Permission Denied")
            }
        })

        initView()
        initMap()
    }

    private fun checkIntentData() {
        // getBooleanExtra returns a non-null Boolean, so the let block always runs, but only a
        // true extra sets the flag.
        intent.getBooleanExtra(CommonValues.SAVE_ADDRESSES,false)
            ?.let {
                if (it){
                    this.isForSaveAddress = true
                }
        }

        // The referral row is shown in every case, not only when the extra is set.
        referrarViewHolder.visibility = View.VISIBLE
    }

    private fun initMap() {
        // The cast requires mapViewSelection in the layout to be a SupportMapFragment; onMapReady
        // is called back later.
        mapFragment = (supportFragmentManager.findFragmentById(R.id.mapViewSelection)) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun initView() {

        toolbarProfileBtn.visibility = View.GONE
        AppUtils.makeStatusBarTransparent(this)

        letsStartBtn.setOnClickListener{
            try {
                // Only the servability check starts here; registration itself is sent from
                // onResponse once the location is confirmed inside.
                if (validated()) {
                    checkAddressServable()
                }
            }catch (e:Exception){

            }

        }

        skipBtnRegister.setOnClickListener {

            activitySwitcher(this, HomeActivity::class.java, null);
            // finishAffinity closes this activity and those below it in the task, so Back from
            // Home does not return to the sign-up flow.
            finishAffinity()
        }

        tabTxtBtn.setOnClickListener {
            goToMap()
        }

        initTextWatcher()
    }


    private fun initTextWatcher() {
        nameFieldTxt.addTextChangedListener(myWatcher)
    }


    var myWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
          // Clears the field when its whole text is a single space, so the name cannot begin with
          // one; setText fires this watcher again, but the text is then empty, so it stops there.
          if (  nameFieldTxt.text.toString() == " "){
              nameFieldTxt.setText("")
          }
        }
    }





    private fun saveAddressRequest(){

        // After lng the arguments are positional, so their order must match StoreUserRequest's
        // parameters; pincode and isForSaveAddress are not sent.
        val storeUserRequest = StoreUserRequest(
            address = addressTxt.text.toString(),
            area = addressAreaTxt.text.toString(),
            city =  addressCityTxt.text.toString(),
            landmark = addressLandmarkTxt.text.toString(),
            lat =  currentLatLong.latitude,
            lng = currentLatLong.longitude,
            nameFieldTxt.text.toString(),
            "",
            "CONTACT_LESS",
            "2",
            referrarTxt.text.toString(),
            emailFieldTxt.text.toString()
            )
         presenter.requestRegisterUser(NetworkRequest.REQUEST_REGISTER_USRE,storeUserRequest);
    }

    private fun checkAddressServable() {
        // Uses currentLatLong rather than the typed address, so edits to the text fields do not
        // change which point is checked.
        val requestCheckServableModel =RequestCheckServableModel(currentLatLong.latitude,currentLatLong.longitude)
        presenter.checkAddressIsServabable(NetworkRequest.REQUEST_CHECK_SERVABLE_LOCATION,requestCheckServableModel)
    }

    /**
     * Runs the checks in order and shows only the first failing message. "John D" splits into
     * ["John", "D"], and the second part has length 1, so the valid-last-name error shows; "John
     * Doe" with two spaces gives ["John", "", "Doe"], and index 1 is empty, so it also fails.
     * Email is checked only when non-empty, and landmark and pincode are not checked.
     */
    private fun validated() :Boolean{
        if (nameFieldTxt.text.toString().isEmpty()){
            AppUtils.showSnackBar(this,getString(R.string.str_error_enter_full_name));
            return false;
        }
        else if (nameFieldTxt.text.toString().split(" ").size<2){
            AppUtils.showSnackBar(this,getString(R.string.str_error_enter_last_name));
            return false;
        }

        else if (nameFieldTxt.text.toString().split(" ")[1].length<2){
            AppUtils.showSnackBar(this,getString(R.string.str_error_enter_valid_last_name));
            return false;
        }

        else if (addressTxt.text.toString().isEmpty()){
            AppUtils.showSnackBar(this,getString(R.string.str_error_fill_address));
            return false;
        }

        else if (addressAreaTxt.text.toString().isEmpty()){
            AppUtils.showSnackBar(this,getString(R.string.str_error_fill_area))
            return false;
        }

        else if (addressCityTxt.text.toString().isEmpty()){
            AppUtils.showSnackBar(this,getString(R.string.str_error_fill_city))
            return false;
        }
        else if (emailFieldTxt.text.toString().isNotEmpty() && !AppUtils.isValidEmail(emailFieldTxt.text.toString())){
            AppUtils.showSnackBar(this,getString(R.string.error_email));
            return false;
        }

       return true
    }

    private fun goToMap() {
        val intent = Intent(this, AddressSelectionMapActivity::class.java);
        try {
            // The try catches an unset currentLatLong, in which case the map screen opens without
            // coordinate extras.
            intent.putExtra(CommonValues.LATITUDE, currentLatLong.latitude)
            intent.putExtra(CommonValues.LONGITUDE, currentLatLong.longitude)
        }catch (e:Exception){

        }

        // Animates mapViewHolder into the next screen as a shared element keyed by its
        // transitionName.
        val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,mapViewHolder, mapViewHolder.transitionName).toBundle();
        startActivity(intent,bundle)
    }

    override fun onResponse(result: Any, requestCode: Int) {
        DebugExtensions.log(this, "onResponse " + Gson().toJson(result))
        // Each request code expects its own model type, and the result is cast to it.
        if (requestCode == NetworkRequest.REQUEST_REGISTER_USRE) {
            val model: StoreUserResponseModel = result as StoreUserResponseModel
            if (model.response_code == NetworkCodes.SUCCEES.nCodes) {
                // On success the login flag and the serialized user object are stored in Prefs
                // before Home opens and the task is cleared.
                Prefs.putBoolean(CommonValues.IS_LOGEDIN, true);
                Prefs.putString(CommonValues.USER_DATA, Gson().toJson(model.response_obj))
                startActivity(Intent(this, HomeActivity::class.java));
                finishAffinity();
            } else  AppUtils.showSnackBar(this, model.response_message)
        }
        else if (requestCode == NetworkRequest.REQUEST_CHECK_SERVABLE_LOCATION) {
            var model = result as LocationServableResponseModel

            if (model.response_code == NetworkCodes.SUCCEES.nCodes) {
                  // An inside point goes straight on to registration; an outside one shows the
                  // not-servable dialog.
                  if (model.response_obj!!.is_inside) {
                      saveAddressRequest()

                  }else
                  {
                      AppDialogs.openLocationNotServableAlert(
                          this,
                          Any(),
                          Any(),
                          object : OnBottomDialogItemListener<Any> {
                              override fun onItemClick(
                                  view: View,
                                  position: Int,
                                  type: Int,
                                  obj: Any
                              ) {
                                  // Type 1 from the dialog clears the address fields and reopens
                                  // the map picker; any other type does nothing here.
                                  if (type == 1) {
                                      clearAddressField();
                                      goToMap()
                                  }
                              }
                          })
                  }
            }
            else  AppUtils.showSnackBar(this, model.response_message)
        }
    }

    private fun clearAddressField() {
        addressAreaTxt.setText("")
        addressCityTxt.setText("")
        addressTxt.setText("")
        addressLandmarkTxt.setText("")
        addressPincodeTxt.setText("")
    }

    override fun noResult() {

    }

    override fun onError(throwable: Throwable) {

    }

    override fun showProgress() {
        // Hiding the start button while loading keeps it from being pressed again until
        // hideProgress restores it.
        loaderViewSignup.visibility = View.VISIBLE;
        letsStartBtn.visibility = View.GONE;
    }

    override fun hideProgress() {
        loaderViewSignup.visibility = View.GONE;
        letsStartBtn.visibility = View.VISIBLE;
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop; because onMessage is sticky, an event posted
        // while the screen is stopped is delivered on the next register.
        EventBus.getDefault().register(this)
    }


    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(messageEvent: CustomEvent<Any>) {
        Log.d("onMessage", " CORE SCREEN " + messageEvent.type)
        when (messageEvent.type) {
            EVENTS.MOCK_LOCATION_NOTIFIER -> {
            }
            EVENTS.NOTIFY_ADDRESS_UPDATE -> try {
                // Updates only the address fields from the picked point; the map marker keeps its
                // old spot. A payload that is not a LatLng is swallowed by the catch.
                currentLatLong = messageEvent.payload as LatLng
                getLocationAddress()
            } catch (e: Exception) {
            }
            EVENTS.NETWORK_CONNECTION_CALLBACK -> {
                val connected = messageEvent.payload as Boolean
                // Reconnecting dismisses and forgets any open no-internet dialog; disconnecting
                // calls showNoInternet.
                if (connected) {

                    if (intenetDialog != null) {
                        intenetDialog!!.dismiss()
                        intenetDialog = null
                    }
                } else {
                    showNoInternet()
                }
            }
            EVENTS.CURRENT_LOCATION -> {
                Log.d(TAG, "Current Location @ " + DbUtilsLocation.getCurrentLocation(this@RegisterDetailActivity).ulocationLat)
                Log.d(TAG, "Current Location @ " + DbUtilsLocation.getCurrentLocation(this@RegisterDetailActivity).ulocationLng)
                // Reads the stored location from DbUtilsLocation, and the !! operators throw if
                // its latitude or longitude is null; the new point is then centred through
                // defaultMapLocation.
                currentLatLong = LatLng(DbUtilsLocation.getCurrentLocation(this@RegisterDetailActivity).ulocationLat!!,DbUtilsLocation.getCurrentLocation(this@RegisterDetailActivity).ulocationLng!!)
                defaultMapLocation()
            }
        }
        // Called after every event type, including ones no branch matches.
        removeStickyEvent()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Until onMapReady assigns mMap, only the address is fetched; onMapReady then shows the
     * point. The old marker is removed first, so at most one marker is shown.
     */
    private fun defaultMapLocation() {
        getLocationAddress()
        if (!::mMap.isInitialized) return
        val position = CameraPosition.Builder().target(currentLatLong)
            .zoom(DEFAULT_ZOOM).build()
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position))
        if (markersCurrentLication != null)
            markersCurrentLication!!.remove()
        markersCurrentLication = mMap.addMarker(
            MarkerOptions().position(currentLatLong).flat(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map))
                .anchor(0.5f, 0.5f)
                .title(addressTxt.text.toString())
        )
        // These map settings are set again on every call, not just once when the map is ready.
        mMap.uiSettings.isRotateGesturesEnabled = false
        mMap.uiSettings.isTiltGesturesEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
    }


    /**
     * Reverse-geocodes currentLatLong through the presenter and fills the address fields in the
     * callback; an unset currentLatLong is swallowed by the outer catch.
     */
    private fun getLocationAddress() {
        try {

            presenter.fetchLocation(
                this,
                currentLatLong.latitude,
                currentLatLong.longitude
            ) { addresses ->
                Log.d(TAG, "Address Location " + addresses.address);
                try{
                    // Keeps the first two comma-separated parts when there are at least three. "12
                    // Main St, Sector 4, Springfield, 560001" splits into 4 parts and becomes "12
                    // Main St, Sector 4"; with fewer than three parts, both remaining branches
                    // keep only the first part.
                    if (addresses.address.split(",").size >= 3) {
                        addressTxt.setText(addresses.address.split(",")[0] + "," + addresses.address.split(",")[1])
                    } else if (addresses.address.split(",").size == 2) {
                        addressTxt.setText("" + addresses.address.split(",")[0])
                    } else {
                        addressTxt.setText("" + addresses.address.split(",")[0])
                    }
                }catch (e:Exception){
                    addressTxt.setText("" + addresses.address.split(",")[0])
                }

                addressCityTxt.setText(addresses.city)
                // The landmark is cleared on each lookup, so a new location drops whatever the
                // user typed there.
                addressLandmarkTxt.setText("")
                try{
                    // If setting the area throws, the city is used in its place.
                    addressAreaTxt.setText(addresses.area)
                }catch (e:Exception){
                     addressAreaTxt.setText(addresses.city)
                }
                addressPincodeTxt.setText(addresses.pincode)

            };
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap;
        // When the location arrived first, the point is drawn now; otherwise the location callback
        // draws it once currentLatLong is set.
        if (::currentLatLong.isInitialized) defaultMapLocation()


        // Any tap on the small map opens the full address picker instead of moving the marker.
        googleMap.setOnMapClickListener {
            goToMap();
        }
    }



}
