/*
 * Room contract for the MetaConfigurationFeed table: insert overwrites a conflicting row, findAll
 * yields a CallableSingle over the table, and deleteAll empties it.
 */
package app.database.feed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;

@Dao
public interface MetaconfigurationFeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MetaconfigurationFeed metaconfigurationFeed);

    @Query("SELECT * FROM MetaConfigurationFeed")
    CallableSingle findAll();

    @Query("DELETE  FROM MetaConfigurationFeed ")
    void deleteAll();

}
