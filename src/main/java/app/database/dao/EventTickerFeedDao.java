/*
 * Room DAO for EventTickerFeed rows: an insert that replaces conflicting rows, a read of every row
 * returned as an untyped CallableSingle, and a delete of every row.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

import app.rx.CallableSingle;

@Dao
public interface EventTickerFeedDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(EventTickerFeed feed);

  @Query("SELECT * FROM EventTickerFeed ")
  CallableSingle getAll();

  @Query("DELETE  FROM EventTickerFeed ")
  void deleteAll();
}
