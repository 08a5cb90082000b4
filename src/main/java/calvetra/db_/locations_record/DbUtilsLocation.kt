package calvetra.db_.locations_record

import android.content.Context

import calvetra.db_.AppDatabase

import com.google.android.gms.maps.model.LatLng

class DbUtilsLocation {
    companion object {
        var TAG = DbUtilsLocation::class.java.simpleName

        /**
         * Keeps only the latest device location: the table is emptied before each insert.
         */
        fun saveCurrentLocation(ctx: Context, latLng: LatLng) {
            val location = RecentLocations()
            location.ulocationLat = latLng.latitude
            location.ulocationLng = latLng.longitude
            AppDatabase.getAppDatabase(ctx).recentLocationsDao().deleteAll()
            AppDatabase.getAppDatabase(ctx).recentLocationsDao().insertAll(location)
        }

        /**
         * Returns an empty RecentLocations (null coordinates) when nothing is stored, so callers
         * never get null.
         */
        fun getCurrentLocation(ctx: Context): RecentLocations {
            val all = AppDatabase.getAppDatabase(ctx).recentLocationsDao().getAll()
            if (all.isNotEmpty()) {
                return all[all.size - 1]
            }
            return RecentLocations()
        }
    }
}
