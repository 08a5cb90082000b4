/*
 * Starts the app-wide singleton on launch, then acts as the access point for state kept in
 * preferences and in mutable companion fields that other screens read and change. onCreate must
 * publish the instance and build the component and Prefs before anything reads them: both are
 * lateinit or preference-backed, and reading early throws or finds nothing. Most accessors work on
 * one JSON profile string under USER_DATA. Gson decodes it, one field is read or replaced, and
 * savers write the whole object back, so every save is a full read-modify-write of that string.
 */
package calvetra.app_core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Log

import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.di.AppComponent
import calvetra.app_util.di.DaggerAppComponent
import calvetra.app_util.work_manager.getContext
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.settings.model.AddressListResponse

import com.base.di.module.AppModule
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

class BaseApplication : Application() {

    //Application class that initializes DI, prefs and SDKs at once
    private val CART_ID = 2233
    var CURRENT_VIEW_HOME = 0

    companion object {
        // The JVM getter is renamed so that getInstance(), the form most callers use, can stand beside it.
        @get:JvmName("currentInstance")
        lateinit var instance: BaseApplication
        /**
         * Returns the lateinit field, so a call before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getInstance(): BaseApplication = instance
        @JvmStatic
        lateinit var appComponent: AppComponent
        var isDatabaseUpdate = false
        var recentNetworkStatus = true
        var minimumRequiredAmount = "0"
        /***Order Delay Value */
        var orderAfterDate = ""
        /**
         * Both lists may hold the same id more than once; the removal functions below drop every
         * copy, not just the first.
         */
        var categoryPendingStatusArray = ArrayList<String>()
        var adHocCategoryPendingStatusArray = ArrayList<String>()

        fun removePendingCategoryStatus(_id: String) {
            try {
                // Walking from the last index down keeps removeAt from shifting elements not yet
                // visited: for ["a","a"] removing "a", i=1 removes one and i=0 removes the other,
                // whereas a forward loop would skip the second.
                for (i in categoryPendingStatusArray.size - 1 downTo 0) {
                    if (categoryPendingStatusArray[i] == _id) {
                        categoryPendingStatusArray.removeAt(i)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Same backward removal as above, applied to the ad hoc list.
         */
        fun removePendingCategoryStatusAdHoc(_id: String) {
            try {
                for (i in adHocCategoryPendingStatusArray.size - 1 downTo 0) {
                    if (adHocCategoryPendingStatusArray[i] == _id) {
                        adHocCategoryPendingStatusArray.removeAt(i)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup so code run by the later init calls can already reach
        // the instance.
        instance = this
        initDagger()
        initPref()
        Fresco.initialize(this)
        initFacebook()
        setLocalToEnglish()
    }

    /**
     * Sets the locale on the configuration of the resources from getContext() and pushes it with
     * updateConfiguration, so resources resolve against "en".
     */
    fun setLocalToEnglish() {
        val config = getContext().resources.configuration
        val locale = Locale("en")
        config.locale = locale
        getContext().resources.updateConfiguration(config, getContext().resources.displayMetrics)
    }

    private fun initFacebook() {
        // sdkInitialize comes before the other SDK calls; activateApp then logs an app activation
        // event.
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)

        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }

    // Dagger Related Methods
    private fun initDagger() {
        // Stored in the companion so fragments can reach it through BaseApplication.appComponent,
        // as CoreFragment does.
        appComponent = DaggerAppComponent
            .builder()
            .appModule(AppModule(this))
            .build()
    }

    private fun initPref() {

        // Configures the Prefs store that every Prefs.getString and putString in this class reads
        // and writes.
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
    }

    /**
     * The listener is registered with the Activity, so the Task API drops it if that activity
     * stops before the token arrives. The outer try covers only registration; inside the callback,
     * a device ID failure is logged and the token is still saved.
     */
    fun generateFirebaseToken(ctx: Activity) {
        try {
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(ctx) { instanceIdResult ->
                val newToken = instanceIdResult.token
                try {
                    saveDviceId()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("TAG", " ANDROID ID   ERROR ")
                }
                Prefs.putString(CommonValues.FCM_TOKEN, newToken)
                Log.d("newToken", "token received")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveDviceId() {
        // ANDROID_ID is read from Settings.Secure on each call and overwrites any stored
        // DEVICE_ID.
        val deviceID = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        Prefs.putString(CommonValues.DEVICE_ID, deviceID)

    }

    // Property forms of three getters below, as most of their callers read them; renamed on the JVM only.
    @get:JvmName("commonHeadersOf") val commonHeaders get() = getCommonHeaders()
    @get:JvmName("userDataOf") val userData get() = getUserData()
    @get:JvmName("walletAmountePrefrenceOf") val walletAmountePrefrence get() = getWalletAmountePrefrence()

    /**
     * Yields one Authorization entry; a missing token becomes the "" default, and !! throws only
     * if getString returns null.
     */
    fun getCommonHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = Prefs.getString(
            CommonValues.ACCESS_TOKEN, ""
        )!!
        return headers
    }

    /**
     * Returned as Any?, so every caller below casts to ResponseObj, and that cast throws when no
     * profile decodes.
     */
    fun getUserData(): Any? {
        return Gson().fromJson(
            Prefs.getString(
                CommonValues.USER_DATA, "Null"
            ), ResponseObj::class.java
        )
    }

    /** Unique CartID */
    fun uniqueCartId(): Int {
        return CART_ID
    }

    /**
     * An empty list and a null parse both come back as null, e.g. stored "[]" has size 0 and
     * returns null, so callers test one case.
     */
    fun getMyAddresses(): Any? {
        val addresses = Gson().fromJson<List<AddressListResponse.ResponseObj?>>(
            Prefs.getString(
                CommonValues.SAVED_ADDRESSES, "Null"
            ), object : TypeToken<List<AddressListResponse.ResponseObj?>?>() {}.type
        )
        return if (addresses != null && addresses.size > 0) addresses else null
    }

    /**
     * Store Delivery Prefrence
     */
    fun saveDeliveryPrefrence(s: String) {
        // Because each saver rereads the stored profile, saving delivery and then time keeps both
        // fields.
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        userDataProfile.delivery_preference = s
        val userDataStr = Gson().toJson(userDataProfile)
        Prefs.putString(CommonValues.USER_DATA, userDataStr)
    }

    fun getDeliveryPrefrence(): String {
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        return userDataProfile.delivery_preference
    }

    /**
     * Store Time slot Prefrence
     */
    fun saveTimePrefrence(s: String) {
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        userDataProfile.time_slot = s
        val userDataStr = Gson().toJson(userDataProfile)
        Prefs.putString(CommonValues.USER_DATA, userDataStr)
    }

    fun getTimePrefrence(): String {
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        return userDataProfile.time_slot
    }

    /**
     * Store Wallet Prefrence
     */
    fun saveWalletAmountPrefrence(s: String) {
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        // Needs both a stored profile and a non-null wallet, or the cast or the field access
        // throws.
        userDataProfile.wallet.amount = s
        val userDataStr = Gson().toJson(userDataProfile)
        Prefs.putString(CommonValues.USER_DATA, userDataStr)
    }

    /**
     * Unlike the other getters, any failure here (no profile, no wallet) is caught and returned as
     * "0".
     */
    fun getWalletAmountePrefrence(): String {
        try {
            var userDataProfile: ResponseObj = getUserData() as ResponseObj
            return userDataProfile.wallet.amount
        } catch (e: Exception) {
            return "0"
        }

    }

    /**
     * Store Payment Prefrence
     */

    fun savePaymentPrefrence(s: String) {
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        userDataProfile.payment_mode = s
        val userDataStr = Gson().toJson(userDataProfile)
        Prefs.putString(CommonValues.USER_DATA, userDataStr)
    }

    fun getPaymentPrefrence(): String {
        var userDataProfile: ResponseObj = getUserData() as ResponseObj
        return userDataProfile.payment_mode
    }

}
