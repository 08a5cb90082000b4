package calvetra.db_;

import androidx.room.RoomDatabase;

/**
 * Room access to the UserData table. UserDao declares no queries, so only the database is kept.
 */
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
