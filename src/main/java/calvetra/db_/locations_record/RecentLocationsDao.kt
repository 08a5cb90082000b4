/*
 * Room data-access interface over the recent_locations table, with queries to list, count, look
 * up, insert with replacement and delete rows.
 */
package calvetra.db_.locations_record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentLocationsDao
{
    @Query("Select * From recent_locations")
    fun getAll(): List<RecentLocations>

    @Query("Select count(recent_id) from recent_locations")
    fun countLocations(): Int

    // Ordered by recent_id descending, and because the return is a single nullable row, Room gives
    // back the user's highest recent_id or null when none match.
    @Query("Select * From recent_locations Where user_id = :userId ORDER BY recent_id DESC limit 3")
    fun findById(userId : String?): RecentLocations?

    @Query("Select * From recent_locations Where update_status = :updateStatus limit 10")
    fun findByUpdateStatus(updateStatus : Boolean): RecentLocations?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg locations: RecentLocations)

    // Room matches the row to delete by the entity's primary key.
    @Delete(entity = RecentLocations::class)
    fun delete(locations: RecentLocations)

    @Query("DELETE FROM recent_locations")
    fun deleteAll()
}
