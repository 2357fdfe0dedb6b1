/*
 * Room access to the MerchandiseFeed table: deleteAll empties it, insert writes one feed and
 * replaces a row with the same key, and loadAll wraps a select of all rows in a CallableSingle.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;
import app.rx.CallableSingle;

@Dao
public interface MerchandiseFeedDao {
    @Query("DELETE  FROM MerchandiseFeed ")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MerchandiseFeed merchandiseFeed);

    @Query("SELECT * FROM MerchandiseFeed ")
    CallableSingle loadAll();
}
