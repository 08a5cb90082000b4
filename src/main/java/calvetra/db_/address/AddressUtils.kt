/*
 * Keeps a single default address. saveAddress wipes the DefaultAddress table before each insert
 * and mirrors the address coordinates into Prefs. Readers get the first stored row, or an empty
 * DefaultAddress when there is none. Removing the address also posts a sticky
 * NOTIFY_ADDRESS_REMOVE event, which subscribers that register later still receive.
 */
package calvetra.db_.address

import android.content.Context

import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.AppDatabase

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class AddressUtils {
    companion object {
        var TAG = AddressUtils::class.java.simpleName
        fun saveAddress(ctx: Context, address: DefaultAddress) {
            //clear all previous data table
            AppDatabase.getAppDatabase(ctx).recentAddressDao().delete()
            AppDatabase.getAppDatabase(ctx).recentAddressDao().insertAll(address)



            try {
                // A null coordinate throws at the !! and the catch swallows it, so only the Prefs
                // write is skipped. With a non-null latitude and a null longitude, the latitude is
                // stored while the longitude keeps its previous value.
                Prefs.putDouble(CommonValues.LATITUDE, address.addressLat!!)
                Prefs.putDouble(CommonValues.LONGITUDE, address.addressLng!!)
            } catch (e: java.lang.Exception) {
            }



            DebugExtensions.log(this, "default Address saved" + Gson().toJson(address))
        }

        fun getRercentAddress(ctx: Context): DefaultAddress {
            if (!AppDatabase.getAppDatabase(ctx).recentAddressDao().all.isEmpty()) {
                return AppDatabase.getAppDatabase(ctx).recentAddressDao().all.get(0)
            }
            // The fallback is a fresh object with uid 0 and coordinates 0.0 rather than null, so
            // callers must check its fields to tell it from a real address.
            return DefaultAddress()
        }

        fun removeRercentAddress(ctx: Context) {
            AppDatabase.getAppDatabase(ctx).recentAddressDao().delete()
            EventBus.getDefault().postSticky(CustomEvent(EVENTS.NOTIFY_ADDRESS_REMOVE, true))
            DebugExtensions.log(this, "removeRercentAddress")

        }
    }
}
