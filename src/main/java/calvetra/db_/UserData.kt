package calvetra.db_

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table for the signed-in user. Nothing reads or writes it yet; it only holds its key.
 */
@Entity
class UserData {
    // A uid of 0 on insert lets Room assign the key.
    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0
}
