/*
 * Runs a prepared query on VideoSectionFeed and rebuilds the first row as a VideoSectionFeed, or
 * returns null when there is no row. The four feedMetaData_ columns are flattened fields of an
 * embedded FeedMetaData, which call reassembles before building the feed, and the sections column
 * holds a string that SectionsConverter turns back into a list. The cursor is closed in finally,
 * and the query returns to Room's pool only when this callable is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.SectionsConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.FeedMetaData;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

public final class VideoSectionFeedQuery implements Callable<VideoSectionFeed> {
    /**
     * Provides the database handle and the SectionsConverter field.
     */
    public final VideoSectionFeedRepository repository;
    public final RoomSQLiteQuery query;

    @Override
    public void finalize() {
        this.query.release();
    }

    public VideoSectionFeedQuery(VideoSectionFeedRepository videoSectionFeedRepository, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = videoSectionFeedRepository;
        this.query = roomSQLiteQuery;
    }

    @Override
    public VideoSectionFeed call() {
        VideoSectionFeedRepository videoSectionFeedRepository = this.repository;
        VideoSectionFeed result = null;
        Cursor cursor = DBUtil.query(videoSectionFeedRepository.database, this.query, false, null);
        try {
            String obj;
            String str;
            String str2;
            // Each lookup throws if its column is missing, failing before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "sections");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "feedMetaData_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "feedMetaData_name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "feedMetaData_title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "feedMetaData_target");
            // Only the first row is read; further rows are ignored, and no row leaves result null.
            if (cursor.moveToFirst()) {
                FeedMetaData feedMetaData;
                // FeedMetaData is built only when at least one of its four columns is non-NULL: a
                // row with only feedMetaData_title set gives metadata with the title filled and
                // id, name and target null, while all four NULL gives a null FeedMetaData rather
                // than an empty object.
                if (!cursor.isNull(columnIndexOrThrow3) || !cursor.isNull(columnIndexOrThrow4) || !cursor.isNull(columnIndexOrThrow5) || !cursor.isNull(columnIndexOrThrow6)) {
                    feedMetaData = new FeedMetaData();
                    if (cursor.isNull(columnIndexOrThrow3)) {
                        obj = null;
                    } else {
                        obj = cursor.getString(columnIndexOrThrow3);
                    }
                    feedMetaData.setId(obj);
                    if (cursor.isNull(columnIndexOrThrow4)) {
                        obj = null;
                    } else {
                        obj = cursor.getString(columnIndexOrThrow4);
                    }
                    feedMetaData.setName(obj);
                    if (cursor.isNull(columnIndexOrThrow5)) {
                        obj = null;
                    } else {
                        obj = cursor.getString(columnIndexOrThrow5);
                    }
                    feedMetaData.setTitle(obj);
                    if (cursor.isNull(columnIndexOrThrow6)) {
                        obj = null;
                    } else {
                        obj = cursor.getString(columnIndexOrThrow6);
                    }
                    feedMetaData.setTarget(obj);
                } else {
                    feedMetaData = null;
                }
                VideoSectionFeed videoSectionFeed2 = new VideoSectionFeed();
                if (cursor.isNull(columnIndexOrThrow)) {
                    str = null;
                } else {
                    str = cursor.getString(columnIndexOrThrow);
                }
                videoSectionFeed2.setId(str);
                if (cursor.isNull(columnIndexOrThrow2)) {
                    str2 = null;
                } else {
                    str2 = cursor.getString(columnIndexOrThrow2);
                }
                // getClass() only throws NullPointerException if the converter field is null;
                // toList is static and gets the raw string, which may be null.
                videoSectionFeedRepository.sectionsConverter.getClass();
                videoSectionFeed2.setSections(SectionsConverter.toList(str2));
                // May be null, per the check on the four metadata columns above.
                videoSectionFeed2.setFeedMetaData(feedMetaData);
                result = videoSectionFeed2;
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
