/*
 * Room entity for the saved default address. Each property maps to a column with a default_
 * prefix, and SQLite assigns uid on insert when it is left at 0.
 */
package calvetra.db_.address

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DefaultAddress
{
    @PrimaryKey(autoGenerate = true)
    var uid = 0

    @ColumnInfo(name = "default_addresstype")
    var addressType: String? = null

    @ColumnInfo(name = "default_is_default")
    var isDefault = false

    @ColumnInfo(name = "default_addressid")
    var addressId: String? = null

    @ColumnInfo(name = "default_address_name")
    var addressName: String? = null

    @ColumnInfo(name = "default_house_no")
    var houseNo: String? = null

    // Latitude and longitude start at 0.0 rather than null, so an unsaved object reads as the
    // point 0,0.
    @ColumnInfo(name = "default_address_lat")
    var addressLat: Double? = 0.0

    @ColumnInfo(name = "default_address_lng")
    var addressLng: Double? = 0.0

    @ColumnInfo(name = "default_address_time")
    var timeMillisec: Long? = 0
}
