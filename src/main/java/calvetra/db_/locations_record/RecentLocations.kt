package calvetra.db_.locations_record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A device location stored by DbUtilsLocation, in the table recent_locations.
 */
@Entity(tableName = "recent_locations")
class RecentLocations {

    /**
     * A recentId of 0 on insert lets Room assign the key, so newer rows get higher ids.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recent_id")
    var recentId: Int = 0

    @ColumnInfo(name = "user_id")
    var userId: String? = null

    @ColumnInfo(name = "update_status")
    var updateStatus: Boolean = false

    @ColumnInfo(name = "ulocation_lat")
    var ulocationLat: Double? = null

    @ColumnInfo(name = "ulocation_lng")
    var ulocationLng: Double? = null
}
