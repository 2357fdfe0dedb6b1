/*
 * Room DAO for Match rows by id: an insert that replaces conflicting rows, a lookup returned as an
 * untyped CallableSingle, and a delete.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

import app.rx.CallableSingle;

@Dao
public interface MatchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Match match);

    /**
     * Parentheses around the parameter don't change the comparison; a null id matches no row.
     */
    @Query("SELECT * FROM Match WHERE id = (:id)")
    CallableSingle getMatchById(String id);

    @Query("DELETE  FROM Match  WHERE id = (:id)")
    void deleteMatchById(String id);
}
