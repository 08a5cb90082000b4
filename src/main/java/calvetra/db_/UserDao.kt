package calvetra.db_

import androidx.room.Dao

/**
 * Data Access Object for the UserData table. No queries are needed so far.
 */
@Dao
interface UserDao
