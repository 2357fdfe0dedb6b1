/*
 * Room DAO for ScorePredictionData. The finders, by match and user or by user alone, return
 * CallableSingle results. The inserts replace any row that has the same primary key.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

@Dao
public interface ScorePredictionDao {
  /**
   * The match_id argument is compared with the id column, not with a match_id column.
   */
  @Query("SELECT * FROM ScorePredictionData WHERE id = (:match_id) AND user_id =(:user_id)" )
   CallableSingle<ScorePredictionData> findByMatchAndUser(String match_id, String user_id);


  @Query("SELECT * FROM ScorePredictionData WHERE  user_id =(:user_id)" )
  CallableSingle<List<ScorePredictionData>> findByUser(String user_id);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insert(ScorePredictionData data);
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public void insertAll(List<ScorePredictionData> data);
}
