/*
 * Room DAO for match list feeds selected by their matchList_date string. Insert replaces a
 * conflicting row. The read returns one date's rows as an untyped CallableSingle, and the delete
 * removes that date's rows.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

import app.rx.CallableSingle;

@Dao
public interface MatchListFeedDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(MatchListFeed match);

  @Query("SELECT * FROM MatchListFeed  WHERE matchList_date = (:matchList_date)")
  CallableSingle getMatchListByDate(String matchList_date);

  @Query("DELETE  FROM MatchListFeed  WHERE matchList_date = (:matchList_date)")
  void deleteMatchListByDate(String matchList_date);
}
