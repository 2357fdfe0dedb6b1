/*
 * Room generates the code for this interface: insert replaces a row that clashes on a key, getAll
 * returns every ContentFeed row through a CallableSingle, and deleteAll empties the table.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;

@Dao
public interface ContentFeedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContentFeed feed);

    @Query("SELECT * FROM ContentFeed")
    CallableSingle getAll();

    @Query("DELETE  FROM ContentFeed ")
    void deleteAll();
}
