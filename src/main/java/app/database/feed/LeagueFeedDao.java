/*
 * Room contract for LeagueFeed rows: insert overwrites any conflicting row, and findById yields a
 * CallableSingle that looks up one id.
 */
package app.database.feed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed;

@Dao
public interface LeagueFeedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LeagueFeed leagueFeeds);

    @Query("SELECT * FROM LeagueFeed WHERE id = (:id)")
    CallableSingle findById(String id);


}
