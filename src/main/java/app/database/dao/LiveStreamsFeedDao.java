/*
 * Room DAO for LiveStreamsFeed rows. insertAll replaces rows whose primary key already exists,
 * getAll reads every row through the CallableSingle return type, and deleteAll empties the table.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

@Dao
public interface LiveStreamsFeedDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insertAll(List<LiveStreamsFeed> data);

  @Query("SELECT * FROM LiveStreamsFeed ")
  public CallableSingle getAll();
  @Query("DELETE FROM LiveStreamsFeed ")
  public void deleteAll();
}
