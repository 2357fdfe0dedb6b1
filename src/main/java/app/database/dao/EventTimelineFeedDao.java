/*
 * Declares Room access to the EventTimelineFeed table: deleteAll wipes every row, loadAll wraps a
 * select of all rows in a CallableSingle, and insertAll overwrites rows whose keys clash.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import app.rx.CallableSingle;

@Dao
public interface EventTimelineFeedDao {
    @Query("DELETE  FROM EventTimelineFeed ")
    void deleteAll();

    @Query("SELECT * FROM EventTimelineFeed ")
    CallableSingle loadAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EventTimelineFeed> feed);
}
