/*
 * Connects the settings screens to the backend and to local storage. Most methods start one
 * reactive call on ApiInterface with BaseApplication's common headers, run it on the io scheduler
 * and observe on the ui scheduler. They then pass either the result or the Throwable to the view's
 * onResponse or onError, tagged with the caller's request code. Every subscription goes into the
 * CompositeDisposable held by BasePresenter, so clearing it drops callbacks that are still
 * pending. The remaining helpers work without the network: reverse geocoding, building cart lines
 * and coupon text, reading or saving the default address, styling a map, parsing socket payloads
 * with Gson, and turning a directions response into Route objects with decoded polylines and
 * bearings.
 */
package calvetra.ui_.settings.settings_mvp

import android.app.Activity
import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import android.util.Log

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.ADLocation
import calvetra.app_util.direction_utils.Distance
import calvetra.app_util.direction_utils.Duration
import calvetra.app_util.direction_utils.EndLocation
import calvetra.app_util.direction_utils.GeocodedResponse
import calvetra.app_util.direction_utils.Route
import calvetra.app_util.direction_utils.StartLocation
import calvetra.app_util.location_utils.MyTracker
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.db_.address.AddressUtils
import calvetra.db_.address.DefaultAddress
import calvetra.db_.cart_record.Cart
import calvetra.db_.cart_record.CartUtils
import calvetra.db_.cart_record.Coupon
import calvetra.ui_.auth.models.request_model.StoreUserRequest
import calvetra.ui_.home.model.request.AddWalletRequest
import calvetra.ui_.home.model.request.ApplyCouponRequest
import calvetra.ui_.home.model.request.CretaeOrderRequestModel
import calvetra.ui_.home.model.request.GetOrderIDRequest
import calvetra.ui_.home.model.request.RequestTransactionStatus
import calvetra.ui_.home.model.request.RequestVerfyLocation
import calvetra.ui_.settings.model.AddAddressRequestModel
import calvetra.ui_.settings.model.AddressListResponse
import calvetra.ui_.settings.model.ChangeDeliveryPrefrenceRequest
import calvetra.ui_.settings.model.ChangeDeliveryTimePrefrenceRequest
import calvetra.ui_.settings.model.ChangePaymentModeRequest
import calvetra.ui_.settings.model.DeleteNotificationRequest
import calvetra.ui_.settings.model.OrderDetailSocketData
import calvetra.ui_.settings.model.OrderLocationUpdatesData
import calvetra.ui_.settings.model.RequestCheckServableModel
import calvetra.ui_.settings.model.RequestDeleteAddress
import calvetra.ui_.settings.model.RequestNotificationModel
import calvetra.ui_.settings.model.RequestOtherData
import calvetra.ui_.settings.model.RequestSupportModel

import com.base.mvp.BasePresenter
import com.base.util.SchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface
import com.belnonor.setup.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Injected with the API interface and the disposable and scheduler pair that BasePresenter keeps;
 * api is a public var, so callers can read or replace it.
 */
class SettingsPresenter @Inject constructor(
    var api: ApiInterface,
    disposable: CompositeDisposable,
    scheduler: SchedulerProvider
) : BasePresenter<SettingsView>(disposable, scheduler) {


    /**
     * Used only as the log tag for the map styling errors in customMap.
     */
    private val TAG = "SettingsPresenter"
    /**
     * Reverse-geocodes a coordinate into an ADLocation and hands it to the listener. The listener
     * is called only when every step succeeds. A null lat or lng fails at the !! and is caught by
     * the outer catch. So is an empty result list, which fails at addresses[0]. An IOException
     * from the geocoder ends the method quietly, with no log and no callback.
     */
    fun fetchLocation(
        ctx: Activity, lat: Double?, lng: Double?, listener: MyTracker.ADLocationListener
    ) {
        var addresses: List<Address>

        val geocoder = Geocoder(ctx, Locale.getDefault())
        try {
            val location = ADLocation()
            try {
                // Asks for at most one match, so addresses[0] is the only entry read below.
                addresses = geocoder.getFromLocation(lat!!, lng!!, 1) as List<Address>
                location.address = addresses[0]
                    .getAddressLine(0)
                Log.d("fetchLocation ", " => " + Gson().toJson(addresses[0]))
            } catch (e: IOException) {
                // Ends without notifying the listener, so the caller gets no location and no error
                // signal for geocoder I/O failures.
                return
            }
            // Each field comes from the single Address. Any of them may be null when the geocoder
            // has no value for that component.
            location.city = addresses[0].locality
            location.state = addresses[0].adminArea
            location.country = addresses[0].countryName
            location.pincode = addresses[0].postalCode
            // The raw input coordinates are stored, not the ones of the matched address.
            location.lat = lat
            location.longi = lng
            location.area = addresses[0].subLocality
            // Reached only after the address line and all fields were read without throwing.
            listener.whereIAM(location)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads the profile with a progress indicator: shown before the call and hidden on both
     * outcomes. reqCode is echoed back so a view that starts several calls can tell which one
     * answered.
     */
    fun getProfileData(reqCode: Int) {
        getView()?.showProgress()
        // Adding the subscription to the shared disposable ties its lifetime to the presenter;
        // once the container is cleared, neither callback below runs.
        disposable.add(
            api.getProfileDetail(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    // Progress is hidden before the view gets the result, so a handler that calls
                    // showProgress for a follow-up request is not undone afterwards.
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    // Logs the error message through the geo_locator log helper before the view
                    // sees the Throwable.
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Sends a new address to the server with progress shown; same flow as getProfileData.
     */
    fun requestAddAddress(reqCode: Int, addAddressRequestModel: AddAddressRequestModel) {
        getView()?.showProgress()
        disposable.add(
            api.addAddressRequest(
                BaseApplication.getInstance().commonHeaders,
                addAddressRequestModel
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Sends the same request model as requestAddAddress, but to the update endpoint; the model is
     * passed through unchanged.
     */
    fun requestUpdateAddress(reqCode: Int, addAddressRequestModel: AddAddressRequestModel) {
        getView()?.showProgress()
        disposable.add(
            api.updateAddressRequest(
                BaseApplication.getInstance().commonHeaders,
                addAddressRequestModel
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Fetches the user's saved addresses with progress shown; the view receives the raw response
     * under reqCode.
     */
    fun getSavedAddresses(reqCode: Int) {
        getView()?.showProgress()
        disposable.add(
            api.requestAddresses(
                BaseApplication.getInstance().commonHeaders
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Converts the locally stored cart into order lines, one per cart row in the same order. For
     * example, rows (A, qty 2) and (B, qty 1) give two CretaeOrderRequestModel.Cart entries: A
     * with 2, then B with 1. An empty cart gives an empty list. A null cart list or a null
     * productId throws at the !! instead.
     */
    fun getItemsList(ctx: Activity): MutableList<CretaeOrderRequestModel.Cart> {
        val itemsCart: MutableList<CretaeOrderRequestModel.Cart> = ArrayList()
        val cartModels: List<Cart> = CartUtils.getCartItems(ctx)!!
        val cartSize = cartModels.size
        if (cartSize > 0) {
            for (i in 0 until cartSize) {
                itemsCart.add(
                    CretaeOrderRequestModel.Cart(
                        cartModels[i].productId!!,
                        cartModels[i].productQuantity,
                    )
                )
            }
        }
        return itemsCart

    }

    /**
     * Returns the name of the coupon stored for the current unique cart id, or an empty string
     * when no coupon is stored or its name is empty.
     */
    fun getCouponCode(ctx: Activity): String {
        var couponCode = ""
        val couponModel: Coupon? = CartUtils.checkCoupon(ctx, BaseApplication.getInstance().uniqueCartId())
        if (couponModel != null && couponModel.couponName != "") {
            couponCode = couponModel.couponName!!
        }
        return couponCode
    }

    /**
     * Deletes an address on the server with progress shown; the request model identifies it.
     */
    fun deletedAddess(reqCode: Int, requestDeleteAddress: RequestDeleteAddress) {
        getView()?.showProgress()
        disposable.add(
            api.requestDeleteAddresses(
                BaseApplication.getInstance().commonHeaders,
                requestDeleteAddress
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Returns the most recent locally saved address as stored, or null when there is none; no
     * network call is made.
     */
    fun getAddress(ctx: Activity): DefaultAddress? {
        var addNameSA = ""
        val addressModel: DefaultAddress? = AddressUtils.getRercentAddress(ctx)
        if (addressModel != null && addressModel.addressId != "") {
            addNameSA = addressModel.addressName.toString()
        }
        return addressModel
    }

    /**
     * Submits an order built by the caller, for example from getItemsList and getCouponCode, with
     * progress shown around the call.
     */
    fun createOrderRequest(requestCode: Int, cretaeOrderRequestModel: CretaeOrderRequestModel) {
        getView()?.showProgress()
        disposable.add(
            api.requestCreateOrder(
                BaseApplication.getInstance().commonHeaders,
                cretaeOrderRequestModel
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, requestCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Applies the JSON style from the raw resource to the given map. A false result from
     * setMapStyle, meaning the JSON could not be applied, and a missing resource are both only
     * logged, so no exception reaches the caller.
     */
    fun customMap(context: Activity, googleMap: GoogleMap) {
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            val success = googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    context,
                    R.raw.style_json1
                )
            )
            if (!success) {
                Log.e(TAG, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Log.e(TAG, "Can't find style. Error: ", e)
        }
    }

    /**
     * Parses a socket payload by turning it into a string and handing that to Gson. The payload's
     * toString must therefore give JSON text. A null payload becomes the text "null", which Gson
     * turns into a null result.
     */
    fun getOrderDetail(any: Any?): OrderDetailSocketData? {
        return Gson().fromJson(any.toString(), OrderDetailSocketData::class.java)
    }

    /**
     * Same string-then-Gson parsing as getOrderDetail, but into the location update model.
     */
    fun getLocationUpdatesData(any: Any?): OrderLocationUpdatesData? {
        return Gson().fromJson(any.toString(), OrderLocationUpdatesData::class.java)
    }


    /**
     * Turns each route of a directions response into a Route that holds the first leg's distance,
     * duration, start and end addresses and coordinates, plus the decoded overview polyline.
     * Output order matches the response. Legs after the first are not read.
     */
    fun getModifiedList(geocodedResponse: GeocodedResponse): ArrayList<Route> {
        val modified = ArrayList<Route>()
        // Requires at least one route: an empty list throws here before the loop runs.
        val route = geocodedResponse.getRoutes()[0]
        route.overviewPolyline

        for (i in geocodedResponse.getRoutes().indices) {
            val routeElement = geocodedResponse.getRoutes()[i]
            val modifiedRoute = Route()
            val polyline = routeElement.overviewPolyline
            // Each route must have at least one leg; only legs[0] feeds the result.
            val leg = routeElement.legs[0]
            val distance: Distance = leg.distance
            val duration: Duration = leg.duration
            val start_location: StartLocation = leg.start_location
            val end_location: EndLocation = leg.end_location

            // Copies text and numeric value into new Distance and Duration objects rather than
            // reusing the leg's instances.
            modifiedRoute.distance = Distance(distance.text, distance.value)
            modifiedRoute.duration = Duration(duration.text, duration.value)
            modifiedRoute.endAddress = leg.end_address
            modifiedRoute.startAddress = leg.start_address
            // Converts the leg's plain lat/lng pairs into map LatLng objects so the Route can be
            // drawn directly.
            modifiedRoute.startLocation = LatLng(
                start_location.lat, start_location
                    .lng
            )
            modifiedRoute.endLocation =
                LatLng(end_location.lat, end_location.lng)
            // The full point list comes from the encoded overview polyline, not from the leg's
            // steps.
            modifiedRoute.points = decodePolyLine(polyline.points)

            modified.add(modifiedRoute)
        }
        return modified
    }

    /**
     * Method to decode polyline points
     */
    private fun decodePolyLine(poly: String): MutableList<LatLng> {
        // Walks the string once, reading two variable-length numbers per point. An empty string
        // returns an empty list. Input that ends partway through a number reads past the end and
        // throws.
        val len = poly.length
        var index = 0
        val decoded: MutableList<LatLng> = ArrayList()
        // Running totals: each decoded number is a change from the previous point, so lat and lng
        // hold the current position in whole units of 0.00001 degree.
        var lat = 0
        var lng = 0

        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            // Each character minus 63 gives a 6-bit chunk. The low 5 bits are data, placed at
            // increasing 5-bit offsets. For example, '_' gives 32, which sets the continue bit and
            // adds 0 data bits; a following '@' gives 1, shifted by 5, for a result of 32.
            do {
                b = poly[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            // An odd result means a negative change. For example, 'A' (result 2) gives +1, '@'
            // (result 1) gives ~0 = -1, and 'B' (result 3) gives ~1 = -2. A result of 32 gives
            // +16.
            val dlat = if ((result and 1) != 0) (result shr 1).inv() else result shr 1
            lat += dlat

            shift = 0
            result = 0
            // Same chunk loop for longitude, which always follows the latitude value of the same
            // point.
            do {
                b = poly[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if ((result and 1) != 0) (result shr 1).inv() else result shr 1
            lng += dlng


            // Divides by 100000 to get degrees. For example, "A@" from the start gives the single
            // point (0.00001, -0.00001).
            val thisLatLng = LatLng(lat / 100000.0, lng / 100000.0)
            decoded.add(thisLatLng)
        }

        return decoded
    }

    /**
     * Gives the direction from begin to end in degrees clockwise from north, treating latitude and
     * longitude differences as a flat plane. The angle from north is atan(lng difference / lat
     * difference), then moved into the right quadrant. For example, (0,0) to (1,1) gives 45, (1,0)
     * to (0,1) gives 90 - 45 + 90 = 135, and (0,0) to (0,1) gives atan(1/0) = 90. Identical points
     * produce 0/0 and so return NaN.
     */
    fun getBearing(begin: LatLng?, end: LatLng): Float {

        if (begin != null) {
            // Absolute differences keep atan between 0 and 90; the branches below pick the
            // quadrant from the signs instead.
            val lat = Math.abs(begin.latitude - end.latitude)
            val lng = Math.abs(begin.longitude - end.longitude)
            if (begin.latitude < end.latitude && begin.longitude < end.longitude) return Math.toDegrees(
                Math.atan(
                    lng
                            / lat
                )
            ).toFloat() else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) return (90 - Math.toDegrees(
                Math.atan(
                    lng / lat
                )
            ) + 90).toFloat() else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) return (Math.toDegrees(
                Math.atan(lng / lat)
            ) + 180).toFloat() else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) return (90 - Math.toDegrees(
                Math.atan(
                    lng / lat
                )
            ) + 270).toFloat()
        }
        // The four branches cover every pair of ordinary coordinates, so -1 is returned only when
        // begin is null.
        return -1f
    }

    /**
     * Updates the user's profile together with a new image part, as a multipart request with
     * progress shown.
     */
    fun requestUpdateUser(reqCode: Int,imageBody: MultipartBody.Part,emailBody:RequestBody,nameBody:RequestBody) {
        getView()?.showProgress()
        disposable.add(
            api.requestUpdateUser(
                BaseApplication.getInstance().commonHeaders,imageBody,emailBody,nameBody

            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * The overload without an image sends only email and name to the matching API method; the flow
     * is otherwise identical.
     */
    fun requestUpdateUser(reqCode: Int,emailBody:RequestBody,nameBody:RequestBody) {
        getView()?.showProgress()
        disposable.add(
            api.requestUpdateUser(
                BaseApplication.getInstance().commonHeaders,emailBody,nameBody

            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Builds a DefaultAddress from a server address entry and stores it locally. address2 becomes
     * the display name, and id and type are copied as given.
     */
    fun saveSelectedAddressAsDefault(activity: Activity, responseObj: AddressListResponse.ResponseObj) {
        val address: DefaultAddress = DefaultAddress()
        address.addressLng = responseObj.lng
        address.addressLat = responseObj.lat
        address.addressName = responseObj.address2
        address.addressId = responseObj.id
        address.addressType = responseObj.type

        AddressUtils.saveAddress(activity,address)

    }

    /**
     * Checks a location on the server without any progress indicator; requData may be null and is
     * passed on as is.
     */
    fun requestVerifyLocation(requestCode: Int, requData: RequestVerfyLocation?) {
        disposable.add(
            api.verifyLocation(BaseApplication.getInstance().commonHeaders,requData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({
                getView()?.onResponse(it, requestCode)
            },{
                log(this, " " + it.localizedMessage)
                getView()?.onError(it)
            })
        )
    }

    /**
     * Loads recent orders quietly, with no progress shown, so the view must supply its own loading
     * state if it needs one.
     */
    fun getRecentOrders(requestCode: Int) {
        disposable.add(
            api.getRecentOrders(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it, requestCode)
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Submits a support request without a progress indicator; the error is logged and then
     * forwarded.
     */
    fun submitSupportRequest(requestCode: Int, requestSupportModel: RequestSupportModel) {
        disposable.add(
            api.requestSupport(BaseApplication.getInstance().commonHeaders,requestSupportModel)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({
                getView()?.onResponse(it, requestCode)
            },{
                log(this, " " + it.localizedMessage)
                getView()?.onError(it)
            })
        )
    }

    /**
     * Stores user details on the server with progress shown; same flow as getProfileData.
     */
    fun requestStoreUserDetail(reqCode: Int, requestBody: StoreUserRequest) {
        getView()?.showProgress()
        disposable.add(
            api.requestStoreUser(
                BaseApplication.getInstance().commonHeaders,requestBody
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Uploads a profile image part with progress shown.
     */
    fun updtaeProfileImage(reqCode: Int, requiredData: MultipartBody.Part) {
        getView()?.showProgress()
        disposable.add(
            api.updateProfileImage(
                BaseApplication.getInstance().commonHeaders,requiredData
            )
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    // Unlike the other methods, the failure is written with Log.e under an empty
                    // tag instead of the log helper.
                    Log.e("","updtaeProfileImage "+it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Fetches wallet data without a progress indicator.
     */
    fun getWalletData(requestCode: Int) {
        disposable.add(
            api.getWalletData(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it, requestCode)
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Adds money to the wallet. Here the view gets the result before progress is hidden, so any
     * progress started inside onResponse is hidden straight after.
     */
    fun addToWallet(requestCode: Int, requestData: AddWalletRequest) {
        getView()?.showProgress()
        disposable.add(
            api.addToWallet(BaseApplication.getInstance().commonHeaders,requestData)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe({
                getView()?.onResponse(it, requestCode)
                getView()?.hideProgress()
            },{
                log(this, " " + it.localizedMessage)
                getView()?.onError(it)
                getView()?.hideProgress()
            })
        )
    }
    /**
     * Requests a wallet order id from the server; no progress is shown.
     */
    fun getOrderID(requestCode: Int, getOrderIDRequest: GetOrderIDRequest) {
        disposable.add(
            api.requestWalletOrderID(BaseApplication.getInstance().commonHeaders,getOrderIDRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it, requestCode)
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }
    /**
     * Reports a transaction status built by the caller; the parameter name does not match its
     * RequestTransactionStatus type.
     */
    fun sendSuccessStatus(requestCode: Int, getOrderIDRequest: RequestTransactionStatus) {
        disposable.add(
            api.requestTransactionStatus(BaseApplication.getInstance().commonHeaders,getOrderIDRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it, requestCode)
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Loads other data with progress shown, hiding it after the view has handled the response, as
     * in addToWallet.
     */
    fun getOtherData(requestCode: Int, requestOtherData: RequestOtherData) {
        getView()?.showProgress()
        disposable.add(
            api.requestOtherData(BaseApplication.getInstance().commonHeaders,requestOtherData)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it, requestCode)
                    getView()?.hideProgress()
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                    getView()?.hideProgress()
                })
        )
    }

    /**
     * Asks whether an address can be served; the answer goes to onResponse under requestCode with
     * no progress shown.
     */
    fun checkAddressIsServabable(requestCode: Int, requestCheckServableModel: RequestCheckServableModel) {
        disposable.add(
            api.requestCheckLocationServable(BaseApplication.getInstance().commonHeaders,requestCheckServableModel)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Sends a coupon to be applied on the server. The coupon text is not read from local storage
     * here; the caller builds the request.
     */
    fun applyCouponRequest(requestCode: Int, requestApplyCouponModel: ApplyCouponRequest) {

        disposable.add(
            api.requestApplyCoupon(BaseApplication.getInstance().commonHeaders,requestApplyCouponModel)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Changes the payment mode on the server; no progress indicator.
     */
    fun requestChnagePaymentMode(requestCode: Int, changePaymentModeRequest: ChangePaymentModeRequest) {
        disposable.add(
            api.changePaymentMode(BaseApplication.getInstance().commonHeaders,changePaymentModeRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Changes the delivery preference; same quiet flow as requestChnagePaymentMode.
     */
    fun requestChangeDeliveryPref(requestCode: Int, changeDeliveryPrefrenceRequest: ChangeDeliveryPrefrenceRequest) {
        disposable.add(
            api.changeDeliveryPrefrence(BaseApplication.getInstance().commonHeaders,changeDeliveryPrefrenceRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Changes the delivery time preference; same quiet flow.
     */
    fun requestChangeDeliveryTimePref(requestCode: Int, changeDeliveryTimePrefrenceRequest: ChangeDeliveryTimePrefrenceRequest) {
        disposable.add(
            api.changeDeliveryTimePrefrence(BaseApplication.getInstance().commonHeaders,changeDeliveryTimePrefrenceRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Loads notifications with progress shown, hidden after the view has handled the outcome.
     */
    fun getAllNotofications(requestCode: Int, requestNotificationModel: RequestNotificationModel) {
        getView()?.showProgress()
        disposable.add(
            api.getAllNotifications(BaseApplication.getInstance().commonHeaders,requestNotificationModel)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                    getView()?.hideProgress()
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                    getView()?.hideProgress()
                })
        )
    }

    /**
     * Deletes notifications described by the request; no progress indicator.
     */
    fun removeNotification(requestCode: Int, deleteNotificationRequest: DeleteNotificationRequest) {
        disposable.add(
            api.deleteNotifications(BaseApplication.getInstance().commonHeaders,deleteNotificationRequest)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Asks the server to generate a referrer code; only the common headers are sent.
     */
    fun generateReferrarCode(requestCode: Int) {
        disposable.add(
            api.generateReferrerCode(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Fetches wallet history with no request body and no progress indicator.
     */
    fun apiRequestWalletHistory(requestCode: Int) {
        disposable.add(
            api.getWalletHistory(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }



    /**
     * Requests plan cancellation with only the common headers; the outcome reaches the view under
     * requestCode.
     */
    fun requestCancelPlan(requestCode: Int) {
        disposable.add(
            api.requestCancelPlan(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Fetches the referral list with only the common headers and no progress indicator.
     */
    fun requestReferralsList(requestCode: Int) {
        disposable.add(
            api.requestReferralList(BaseApplication.getInstance().commonHeaders)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.onResponse(it,requestCode )
                },{
                    log(this, " " + it.localizedMessage)
                    getView()?.onError(it)
                })
        )
    }



}
