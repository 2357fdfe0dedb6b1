/*
 * Declares the Room access points for VideoSectionFeed: a read of the whole table returned as a
 * CallableSingle, and an insert that overwrites a conflicting row instead of failing.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;
import app.rx.CallableSingle;

@Dao
public interface VideoSectionFeedDao {
    @Query("SELECT * FROM VideoSectionFeed")
    CallableSingle observeAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoSectionFeed feed);
}
