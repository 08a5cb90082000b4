/*
 * Drives the login screens with one reverse-geocode helper and four network calls, which request
 * an OTP, verify it, register the user and check whether a location is servable. Each call shows
 * progress, subscribes on the io scheduler and delivers on ui. It adds its subscription to the
 * CompositeDisposable passed to BasePresenter, so disposing that container drops pending calls.
 * The view is reached through getView()?, so when that returns null the result is dropped.
 */
package calvetra.ui_.auth.auth_mvp

import android.app.Activity
import android.location.Address
import android.location.Geocoder

import calvetra.app_core.BaseApplication
import calvetra.app_models.other_.ADLocation
import calvetra.app_util.location_utils.MyTracker
import calvetra.app_util.location_utils.geo_locator.utils.log
import calvetra.ui_.auth.models.request_model.RequestOTPModel
import calvetra.ui_.auth.models.request_model.RequestVerifyOtp
import calvetra.ui_.auth.models.request_model.StoreUserRequest
import calvetra.ui_.settings.model.RequestCheckServableModel

import com.base.mvp.BasePresenter
import com.base.util.SchedulerProvider
import com.belnonor.kotlindemo.networking.ApiInterface

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

/**
 * Presenter behind the login and registration screens. Replies reach the view's onResponse with
 * the caller's request code; errors reach onError.
 */
class AuthPresenter @Inject constructor(
    var api: ApiInterface,
    disposable: CompositeDisposable,
    scheduler: SchedulerProvider
) : BasePresenter<AuthView>(disposable, scheduler) {

    /**
     * Reverse-geocodes lat/lng and passes the first match to the listener, as
     * SettingsPresenter.fetchLocation does.
     */
    fun fetchLocation(
        ctx: Activity, lat: Double?, lng: Double?, listener: MyTracker.ADLocationListener
    ) {
        // The outer catch swallows every other exception, such as a null lat or lng hitting !! or
        // an empty result making addresses[0] throw. In each of these cases the listener is never
        // called.
        try {
            val location = ADLocation()
            var addresses: List<Address>
            try {
                // Asks for at most one address and runs on the calling thread, blocking it until
                // the Geocoder answers.
                addresses = Geocoder(ctx, Locale.getDefault()).getFromLocation(lat!!, lng!!, 1) as List<Address>
                location.address = addresses[0].getAddressLine(0)
            } catch (e: IOException) {
                // An IOException returns quietly, with no log and no listener call.
                return
            }
            // Each of these Address fields may be null and is copied as is.
            location.city = addresses[0].locality
            location.state = addresses[0].adminArea
            location.country = addresses[0].countryName
            location.pincode = addresses[0].postalCode
            location.lat = lat
            location.longi = lng
            location.area = addresses[0].subLocality
            listener.whereIAM(location)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call shows progress and hides it before the response or the error reaches the view.
     */
    fun requestOtp(reqCode: Int, model: RequestOTPModel) {
        // Shown before subscribing, so it stays visible for the whole request.
        getView()?.showProgress()
        disposable.add(
            api.requestOTP(model)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    // reqCode comes back unchanged, which lets one view tell apart several calls
                    // that share onResponse.
                    getView()?.hideProgress()
                    getView()?.onResponse(it, reqCode)
                }, {
                    // Progress is hidden on the error path too, so a failed call never leaves the
                    // indicator showing.
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    fun verifyOtpRequest(reqCode: Int, model: RequestVerifyOtp) {
        getView()?.showProgress()
        disposable.add(
            api.requestVerifyOTP(model)
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({
                    getView()?.hideProgress()
                    // The raw response goes to the view without any check here; onResponse decides
                    // whether it counts as success.
                    getView()?.onResponse(it, reqCode)
                }, {
                    log(this, " " + it.localizedMessage)
                    getView()?.hideProgress()
                    getView()?.onError(it)
                })
        )
    }

    /**
     * Unlike the two OTP calls, this call and the servability check send the common headers from
     * BaseApplication.
     */
    fun requestRegisterUser(reqCode: Int, model: StoreUserRequest) {
        getView()?.showProgress()
        disposable.add(
            api.requestStoreUser(BaseApplication.getInstance().commonHeaders, model)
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

    fun checkAddressIsServabable(reqCode: Int, model: RequestCheckServableModel) {
        getView()?.showProgress()
        disposable.add(
            api.requestCheckLocationServable(BaseApplication.getInstance().commonHeaders, model)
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

}
