/*
 * Stores and reads VideoSectionFeed rows through Room: insert writes one feed via
 * VideoSectionFeedInsertionAdapter inside a transaction, and observeAll wraps a select of the
 * whole table in a CallableSingle whose VideoSectionFeedQuery maps only the first row.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.SectionsConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;
import app.rx.CallableSingle;

public final class VideoSectionFeedRepository implements VideoSectionFeedDao {
    public final SectionsConverter sectionsConverter = new SectionsConverter();
    public final RoomDatabase database;
    public final VideoSectionFeedInsertionAdapter insertionAdapter;

    public VideoSectionFeedRepository(WbaDatabase wbaDatabase) {
        this.database = wbaDatabase;
        this.insertionAdapter = new VideoSectionFeedInsertionAdapter(this, wbaDatabase);
    }

    @Override
    public void insert(VideoSectionFeed videoSectionFeed) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            this.insertionAdapter.insert(videoSectionFeed);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public CallableSingle observeAll() {
        // Zero placeholders; the query is built now but runs only when the query callable's call
        // executes.
        return new CallableSingle<>(new VideoSectionFeedQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM VideoSectionFeed", 0)));
    }
}
