/*
 * Room queries over the DefaultAddress table: read all rows, find one by address type, insert,
 * delete all rows or one row, and count rows.
 */
package calvetra.db_.address

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DefaultAddressDao {
    @get:Query("SELECT * FROM DefaultAddress")
    val all: List<DefaultAddress>


    /**
     * In SQLite, LIKE matches ASCII letters case-insensitively and treats % and _ in the argument
     * as wildcards.
     */
    @Query("SELECT * FROM DefaultAddress WHERE default_addresstype LIKE :addressType")
    fun findByName(addressType: String?): DefaultAddress

    @Insert
    fun insertAll(vararg addresses: DefaultAddress)

    @Query("DELETE FROM DefaultAddress")
    fun delete()

    @Delete
    fun delete(address: DefaultAddress)

    @Query("SELECT COUNT(uid) FROM DefaultAddress")
    fun countAddress():Int
}
