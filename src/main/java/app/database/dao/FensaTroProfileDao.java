/*
 * Room interface for the profile feed table: getAll reads it into a CallableSingle, and insert
 * writes one feed, replacing any row that has the same key.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

@Dao
public interface FensaTroProfileDao {
    @Query("SELECT * FROM ClubCastProfileFeed")
    CallableSingle getAll();

    /**
     * Replaces an existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ClubCastProfileFeed fensaTroProfileFeed);
}
