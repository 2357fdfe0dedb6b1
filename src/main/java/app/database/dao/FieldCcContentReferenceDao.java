/*
 * Declares Room access to the FieldCcContentReference table: deleteAll empties it, insertAll
 * writes a list and replaces any row with a clashing key, and loadAll returns all rows wrapped in
 * a CallableSingle.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import app.rx.CallableSingle;

@Dao
public interface FieldCcContentReferenceDao {
    @Query("DELETE  FROM FieldCcContentReference ")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FieldCcContentReference> list);

    @Query("SELECT * FROM FieldCcContentReference ")
    CallableSingle loadAll();
}
