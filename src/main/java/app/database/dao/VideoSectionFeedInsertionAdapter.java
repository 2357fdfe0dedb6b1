/*
 * Tells Room how to write a VideoSectionFeed: createQuery gives an INSERT OR REPLACE statement
 * with six placeholders, and bind fills them in column order. The sections list becomes one string
 * through SectionsConverter. The embedded FeedMetaData is flattened into four feedMetaData_
 * columns.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.SectionsConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.FeedMetaData;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

/**
 * Binds a VideoSectionFeed into an INSERT OR REPLACE; the sections are stored as JSON and the
 * embedded metadata under the feedMetaData_ prefix.
 */
public final class VideoSectionFeedInsertionAdapter extends EntityInsertionAdapter<VideoSectionFeed> {
    public final VideoSectionFeedRepository dao;

    public VideoSectionFeedInsertionAdapter(VideoSectionFeedRepository dao, WbaDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE overwrites a row whose key conflicts instead of failing. The column order
        // here must match bind's indexes 1 to 6.
        return "INSERT OR REPLACE INTO `VideoSectionFeed` (`id`,`sections`,`feedMetaData_id`,`feedMetaData_name`,`feedMetaData_title`,`feedMetaData_target`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VideoSectionFeed value) {
        AuthDaoImpl.bindString(stmt, 1, value.getId());
        AuthDaoImpl.bindString(stmt, 2, SectionsConverter.fromList(value.getSections()));
        // When the metadata is null, each of the four columns is passed null instead of
        // dereferencing it.
        final FeedMetaData metaData = value.getFeedMetaData();
        AuthDaoImpl.bindString(stmt, 3, metaData == null ? null : metaData.getId());
        AuthDaoImpl.bindString(stmt, 4, metaData == null ? null : metaData.getName());
        AuthDaoImpl.bindString(stmt, 5, metaData == null ? null : metaData.getTitle());
        AuthDaoImpl.bindString(stmt, 6, metaData == null ? null : metaData.getTarget());
    }
}
