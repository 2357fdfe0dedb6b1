/*
 * Declares Room access to cached PlayersFeed rows by id: an insert that replaces on conflict, a
 * delete, and a lazily run lookup returned as a CallableSingle.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

@Dao
public interface PlayersFeedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlayersFeed playersFeed);

    @Query("DELETE FROM PlayersFeed WHERE id = (:id)")
    void deleteById(String id);

    @Query("SELECT * FROM PlayersFeed  WHERE id = (:id)")
    CallableSingle getById(String id);
}
