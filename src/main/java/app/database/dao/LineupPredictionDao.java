/*
 * Declares the Room queries and inserts for cached lineup predictions. Reads are returned lazily
 * as CallableSingle, and writes replace rows that conflict.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.rx.CallableSingle;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;

@Dao
public interface LineupPredictionDao {
    /**
     * The match id is compared with the id column, and the user with user_id.
     */
    @Query("SELECT * FROM LineupPredictionData WHERE id = (:match_id) AND user_id =(:user_id)")
    CallableSingle<LineupPredictionData> findByMatchAndUser(String match_id, String user_id);

    @Query("SELECT * FROM LineupPredictionData WHERE  user_id =(:user_id)")
    CallableSingle<List<LineupPredictionData>> findByUser(String user_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LineupPredictionData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LineupPredictionData> data);
}
