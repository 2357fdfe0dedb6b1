/*
 * Room DAO for commentary feeds keyed by id: insert replaces a clashing row, and both the delete
 * and the lookup match one id.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;

@Dao
public interface EventCommentaryFeedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventCommentaryFeed eventCommentaryFeed);

    /**
     * An id with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM EventCommentaryFeed WHERE id = (:id)")
    void deleteById(String id);

    @Query("SELECT * FROM EventCommentaryFeed WHERE id = (:id)")
    CallableSingle getById(String id);
}
