/*
 * Room contract for StatsFeed rows keyed by id: insert overwrites a conflicting row, findById
 * yields a CallableSingle for one id, and deleteById removes it.
 */
package app.database.feed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

@Dao
public interface StatsFeedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StatsFeed statsFeeds);

    @Query("SELECT * FROM StatsFeed WHERE id = (:id)")
    CallableSingle findById(String id);

    @Query("DELETE  FROM StatsFeed WHERE id = (:id)")
    void deleteById(String id);
}
