/*
 * Lets the user pick a point on a Google map by tapping it, dragging the marker, using the
 * my-location button or choosing an autocomplete prediction. Once the user confirms, it posts that
 * point as a sticky event. currentLatLong is the shared state: each input path overwrites it, then
 * calls getLocationAddress so the presenter can fill the address text, and most also call
 * defaultMapLocation to move the camera and marker. Typed text flows through requestSearchQuery to
 * handleSuccess; a tapped prediction flows through getPlaceDetails to handleSuccessDetail, which
 * takes the new point from the place geometry. The map arrives asynchronously in onMapReady, and
 * address lookups need the presenter injected in onActivityInject.
 */
package calvetra.ui_.auth.views.login_signup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.ui_.auth.auth_mvp.AuthPresenter
import calvetra.ui_.auth.auth_mvp.AuthView
import calvetra.ui_.auth.di_auth.AuthActivityModule
import calvetra.ui_.auth.di_auth.DaggerAuthActivityComponent
import calvetra.ui_.home.adapter_.GooglePlaceAdapter
import calvetra.ui_.home.model.response.GooglePlaceDetailResponseModel
import calvetra.ui_.home.model.response.GooglePlaceResponseModel

import com.beauty.board.networking.RestConfig
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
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
import com.wang.avi.AVLoadingIndicatorView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class AddressSelectionMapActivity : CoreActivity(), OnMapReadyCallback, AuthView, View.OnClickListener {
    private lateinit var mMap: GoogleMap
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Reading this before any path assigns it throws UninitializedPropertyAccessException;
     * getLocation and the confirm click rely on their try blocks to absorb that.
     */
    internal lateinit var currentLatLong: LatLng
    private lateinit var googlePlaceAdapter: GooglePlaceAdapter
    /**
     * Holds the only marker on the map; defaultMapLocation removes it before adding its
     * replacement.
     */
    var markersCurrentLication: Marker? = null

    @Inject
    lateinit var presenter: AuthPresenter

    var TAG: String = AddressSelectionMapActivity::class.java.simpleName

    override fun getScreenUi(): Int {
        return R.layout.activity_map_address_selection
    }

    override fun onActivityInject() {
        DaggerAuthActivityComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .authActivityModule(AuthActivityModule())
                .build()
                .inject(this)

        // Registers this activity as the presenter's AuthView, so the presenter can call
        // showProgress, hideProgress and the other view callbacks on it.
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initMap()
        initViews()
        // googlePlaceAdapter is lateinit, so initAdapter must finish before any search reply
        // reaches handleSuccess.
        initAdapter()
        // getintentData ends in defaultMapLocation, which needs mMap from onMapReady; a map not
        // ready by then is centred by onMapReady itself.
        Handler().postDelayed({
            getintentData()
        }, 1000)
    }

    private fun getintentData() {
        // Missing extras default to 0.0, so an intent without coordinates centres the map on
        // LatLng(0.0, 0.0).
        currentLatLong = LatLng(intent.getDoubleExtra(CommonValues.LATITUDE, 0.0), intent.getDoubleExtra(CommonValues.LONGITUDE, 0.0))
        getLocationAddress(currentLatLong)
        defaultMapLocation()

    }

    private fun initToolbar() {
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility = View.GONE
    }

    private fun initAdapter() {
        findViewById<ShimmerRecyclerView>(R.id.searchedAddressRecyclar).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and is filled by handleSuccess; a tapped row is resolved by
        // position, and the !! throws if getPositionData returns null for it.
        googlePlaceAdapter = GooglePlaceAdapter(this, ArrayList<GooglePlaceResponseModel.Prediction>(), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, data: Any?) {
                AppUtils.hideKeyboard(findViewById<ShimmerRecyclerView>(R.id.searchedAddressRecyclar))
                getPlaceDetails(googlePlaceAdapter.getPositionData(position)!!.place_id)
            }
        })
        findViewById<ShimmerRecyclerView>(R.id.searchedAddressRecyclar).adapter = googlePlaceAdapter

    }

    private fun initViews() {
        AppUtils.makeStatusBarTransparent(this)
        findViewById<TextView>(R.id.backBTnTxt).setOnClickListener(this)
        findViewById<TextView>(R.id.looksGoodBtn).setOnClickListener(this)
        findViewById<SearchView>(R.id.searchViewLocation).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                Log.d("onQueryTextSubmit", "  " + query)
                // Returning false leaves submit to the SearchView's default handling; only text
                // changes start searches.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                Log.d("onQueryTextChange", "  " + newText)
                // For example, "abcd" (length 4) starts a search, while "abc" or four spaces
                // cancel the pending request and bring the map back.
                if (!newText.isBlank() && newText.length > 3) {
                    requestSearchQuery(newText)
                } else {
                    compositDisposible.clear()
                    findViewById<View>(R.id.mapHolderView).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.searchedAddessHolder).visibility = View.GONE
                }
                // Returning true marks the text change as handled by this listener.
                return true
            }
        })

    }

    /**
     * Holds only the autocomplete request, so clear() in requestSearchQuery or the text listener
     * disposes the older request and the container stays usable.
     */
    private val compositDisposible = CompositeDisposable()

    /**
     * The result is delivered on the main thread and the request runs on io. If no token is
     * stored, a fresh random UUID is sent in its place. A new query or a cleared field drops the
     * reply still awaited for the previous query.
     */
    private fun requestSearchQuery(newText: String) {
        compositDisposible.clear()
        // Sends the token, the typed text, the "lat,lng" string from getLocation, "5000", "en" and
        // the maps key from resources.
        compositDisposible.add(RestConfig.Factory.createGoogleApi()
                .getplaceAutocompleteEmbbed(Prefs.getString(CommonValues.ACCESS_TOKEN, UUID.randomUUID().toString()).toString(), newText, getLocation(), "5000", "en", getString(R.string.google_maps_key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::handleSuccess, ::handleFaliur))
    }

    /**
     * Formats the current point as "lat,lng", e.g. LatLng(12.5, 77.25) gives "12.5,77.25"; if
     * currentLatLong is not yet set the read throws and the fixed fallback string is returned.
     */
    private fun getLocation(): String {
        return try {
            StringBuilder().append(currentLatLong.latitude).append(",").append(currentLatLong.longitude).toString()
        } catch (e: Exception) {
            "25.321684,82.987289"
        }
    }

    /**
     * Failures are only logged, so the list or map stays visible as it was.
     */
    fun handleFaliur(error: Throwable) {
        Log.d("  handleFaliur ", "   ")

    }

    fun handleSuccess(baseResponse: GooglePlaceResponseModel) {
        Log.d("success ", "  " + Gson().toJson(baseResponse))
        // A non-empty reply replaces the list and shows it in place of the map; a null or empty
        // reply shows the map and leaves the adapter's list unchanged.
        if (baseResponse.predictions != null && baseResponse.predictions!!.size > 0) {
            googlePlaceAdapter.updateAll(getFilteredPredictions(baseResponse.predictions!!))
            findViewById<ShimmerRecyclerView>(R.id.searchedAddressRecyclar).adapter = googlePlaceAdapter
            googlePlaceAdapter.notifyDataSetChanged()
            showSearchViewWithResult()
        } else {
            Log.d("  success ", " No Result  " + Gson().toJson(baseResponse))
            showOtherViews()
        }
        // itemCount reflects whatever list the adapter now holds, so the snackbar appears only
        // when that list is empty.
        if (googlePlaceAdapter.itemCount == 0) {
            AppUtils.showSnackBar(this@AddressSelectionMapActivity, getString(R.string.str_address_found))
        }

    }

    /**
     * Copies every prediction in order into a new list without dropping any; five predictions in
     * give the same five out.
     */
    private fun getFilteredPredictions(predictions: List<GooglePlaceResponseModel.Prediction>): List<GooglePlaceResponseModel.Prediction> {
        val finalPerdiction = ArrayList<GooglePlaceResponseModel.Prediction>()
        var i = 0
        val iSize = predictions.size
        while (i < iSize) {
            finalPerdiction.add(predictions[i])
            i++
        }
        return finalPerdiction
    }

    private fun showOtherViews() {
        findViewById<LinearLayout>(R.id.searchedAddessHolder).visibility = View.GONE
        findViewById<View>(R.id.mapHolderView).visibility = View.VISIBLE
    }

    private fun showSearchViewWithResult() {
        findViewById<LinearLayout>(R.id.searchedAddessHolder).visibility = View.VISIBLE
        findViewById<View>(R.id.mapHolderView).visibility = View.GONE
    }

    private fun initMap() {
        // The cast throws if the layout lacks this fragment or it is another type; getMapAsync
        // later delivers the map to onMapReady.
        mapFragment = supportFragmentManager.findFragmentById(R.id.mapViewAddressSelection) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }


    /**
     * Hiding the confirm button while the loader shows keeps it from being tapped again during the
     * one-second close delay.
     */
    override fun showProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.loaderViewAddressSelection).visibility = View.VISIBLE
        findViewById<TextView>(R.id.looksGoodBtn).visibility = View.GONE
    }

    override fun hideProgress() {
        findViewById<AVLoadingIndicatorView>(R.id.loaderViewAddressSelection).visibility = View.GONE
        findViewById<TextView>(R.id.looksGoodBtn).visibility = View.VISIBLE
    }

    /**
     * Every camera move in defaultMapLocation uses this zoom.
     */
    private val DEFAULT_ZOOM = 18.0f

    /**
     * currentLatLong must be set before this runs; until onMapReady sets mMap, only the address
     * is fetched. The previous marker is removed first, so at most one marker ever exists.
     */
    internal fun defaultMapLocation() {
        getLocationAddress(currentLatLong)
        if (!::mMap.isInitialized) return
        val cameraPosition = CameraPosition.Builder()
                .target(currentLatLong)      // Sets the center of the map
                .zoom(DEFAULT_ZOOM)                   // Sets the zoom
                .build()                   // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        markersCurrentLication?.remove()
        markersCurrentLication = mMap.addMarker(MarkerOptions()
                .position(currentLatLong)
                .flat(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map))
                .anchor(0.5f, 0.5f)
                .snippet("Address Name")
                .draggable(true)
        )
        try {
            // Without either location permission the method stops here, after the camera and
            // marker are already placed, so the my-location layer stays off.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // Move the built-in my-location button, if the map view has it
            if (mapFragment.view!!.findViewById<View>(Integer.parseInt("1")) != null) {
                val locationButton = (mapFragment.view!!.findViewById<View>(Integer.parseInt("1")).parent as View).findViewById<View>(Integer.parseInt("2"))

                val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams

                // position on bottom
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                rlp.setMargins(0, 1000, 10, 10)
            }
            // Needs a location permission, checked above; any exception thrown in this block is
            // swallowed by the empty catch.
            mMap.isMyLocationEnabled = true
            mMap.uiSettings.isRotateGesturesEnabled = false
            mMap.uiSettings.isTiltGesturesEnabled = false
            mMap.uiSettings.isMyLocationButtonEnabled = true
        } catch (e: Exception) {

        }

    }

    /**
     * The presenter resolves the coordinates and its callback writes location.address into
     * selectedAddressText; an exception while starting the lookup is swallowed and the old text
     * stays.
     */
    private fun getLocationAddress(currentLatLong: LatLng) {
        try {
            presenter.fetchLocation(this@AddressSelectionMapActivity, currentLatLong.latitude, currentLatLong.longitude) { location ->
                Log.d(TAG, "Address Location " + location.address)
                findViewById<TextView>(R.id.selectedAddressText).text = location.address.toString()
            }
        } catch (e: Exception) {

        }


    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.belnonor.setup.R.id.backBTnTxt -> {
                AppUtils.hideKeyboard(findViewById<TextView>(R.id.backBTnTxt))
                onBackPressed()
            }
            com.belnonor.setup.R.id.looksGoodBtn -> {
                try {
                    // A sticky post keeps the event for subscribers that register after this
                    // screen closes.
                    EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_ADDRESS_UPDATE, currentLatLong))
                    showProgress()
                    // After 1000 ms the loader is hidden and the screen closes; if currentLatLong
                    // was never set, the post throws first and the screen stays open without a
                    // loader.
                    Handler().postDelayed({
                        hideProgress()
                        onBackPressed()
                    }, 1000)
                } catch (e: Exception) {

                }
            }
        }
    }

    private fun getPlaceDetails(place_id: String) {
        // This local container shadows the field, so clearing the search container never cancels a
        // detail request.
        val compositDisposible = CompositeDisposable()
        compositDisposible.add(RestConfig.Factory.createGoogleApi()
                .getplaceDetail(Prefs.getString(CommonValues.ACCESS_TOKEN, UUID.randomUUID().toString()).toString(), place_id, "en", getString(R.string.google_maps_key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::handleSuccessDetail, ::handleFaliurDetail))
    }

    fun handleFaliurDetail(error: Throwable) {

    }

    fun handleSuccessDetail(baseResponse: GooglePlaceDetailResponseModel) {
        Log.d("success ", "  " + Gson().toJson(baseResponse))
        try {
            // Any exception thrown while reading the nested geometry or updating the map shows the
            // location error snackbar instead.
            currentLatLong = LatLng(baseResponse.result.geometry.location.lat, baseResponse.result.geometry.location.lng)
            getLocationAddress(currentLatLong)
            // The list is hidden before the camera moves, so the map is visible again when the
            // chosen place is shown.
            showOtherViews()
            defaultMapLocation()
        } catch (e: Exception) {
            AppUtils.showSnackBar(this, getString(R.string.str_location_error))
        }
    }


    /**
     * Drops the first comma-separated part and appends a comma after each remaining part, e.g. "A,
     * B, C" gives " B, C," with the spaces kept.
     */
    private fun getformatedAddress(adrAddress: String): String {
        val formatedAddress = StringBuilder()
        var partIndex = 0
        val partCount = adrAddress.split(",").size

        while (partIndex < partCount) {
            if (partIndex > 0) {
                formatedAddress.append(adrAddress.split(",")[partIndex])
                formatedAddress.append(",")
            }
            partIndex++
        }
        return formatedAddress.toString()
    }

    /**
     * mMap is assigned only here, and everything that calls defaultMapLocation depends on it, so
     * a point chosen before the map was ready is shown now.
     */
    override fun onMapReady(gmap: GoogleMap) {
        mMap = gmap
        if (::currentLatLong.isInitialized) defaultMapLocation()
        mMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {


            override fun onMarkerDrag(marker: Marker) {
                Log.i("System out", "onMarkerDrag...")
            }

            // Ending a drag updates the point and address but not the camera, since the marker
            // already sits where the user left it.
            override fun onMarkerDragEnd(marker: Marker) {

                Log.d("System out", "onMarkerDragEnd..." + marker.position.latitude + "..." + marker.position.longitude)
                currentLatLong = LatLng(marker.position.latitude, marker.position.longitude)
                getLocationAddress(currentLatLong)

            }

            override fun onMarkerDragStart(marker: Marker) {
                Log.d("System out", "onMarkerDragStart..." + marker.position.latitude + "..." + marker.position.longitude)
            }
        })


        // A tap takes the tapped point and moves the marker and camera there.
        mMap.setOnMapClickListener { latlang ->
            currentLatLong = LatLng(latlang.latitude, latlang.longitude)
            getLocationAddress(currentLatLong)
            defaultMapLocation()
        }

        mMap.setOnMyLocationButtonClickListener(object : GoogleMap.OnMyLocationButtonClickListener {
            override fun onMyLocationButtonClick(): Boolean {
                // Returning false below lets the map run its own my-location handling; after 1000
                // ms the point the camera then centres on becomes the selected location.
                Handler().postDelayed({
                    currentLatLong = mMap.cameraPosition.target
                    getLocationAddress(currentLatLong)
                    defaultMapLocation()
                }, 1000)
                return false
            }
        })
    }


    override fun onResponse(response: Any, requestCode: Int) {

    }

    override fun onError(it: Throwable) {

    }

    override fun noResult() {

    }
}
