/*
 * Writes LiveStreamsFeed rows for Room's EntityInsertionAdapter. After the feed's own isLive and
 * mediaId, it flattens the nested metadata into nine metadata_ columns. Nullable Booleans go
 * through bindBoolean, strings through AuthDaoImpl.bindString, and entitlements through the DAO's
 * live streams converter.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.Metadata;

/**
 * Binds a LiveStreamsFeed into an INSERT OR REPLACE; the embedded metadata goes under the
 * metadata_ prefix and its entitlements are stored as JSON.
 */
public final class LiveStreamsFeedInsertAdapter extends EntityInsertionAdapter<LiveStreamsFeed> {
  public final LiveStreamsFeedDaoImpl dao;

  public LiveStreamsFeedInsertAdapter(LiveStreamsFeedDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `LiveStreamsFeed` (`isLive`,`mediaId`,`metadata_entryId`,`metadata_broadcastName`,`metadata_broadcastMeta`,`metadata_broadcastType`,`metadata_entitlements`,`metadata_name`,`metadata_description`,`metadata_thumbnailUrl`,`metadata_requiresDrm`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LiveStreamsFeed value) {
    bindBoolean(stmt, 1, value.getIsLive());
    stmt.bindLong(2, value.getMediaId());
    final Metadata metadata = value.getMetadata();
    // With no metadata, parameters 3 to 11 (all the metadata columns) are bound NULL so that every
    // placeholder still gets a value. The early return then skips the metadata getters.
    if (metadata == null) {
      for (int i = 3; i <= 11; i++) {
        stmt.bindNull(i);
      }
      return;
    }
    AuthDaoImpl.bindString(stmt, 3, metadata.getEntryId());
    AuthDaoImpl.bindString(stmt, 4, metadata.getBroadcastName());
    bindBoolean(stmt, 5, metadata.getBroadcastMeta());
    AuthDaoImpl.bindString(stmt, 6, metadata.getBroadcastType());
    AuthDaoImpl.bindString(stmt, 7, dao.__liveStreams_Converter.toJson3(metadata.getEntitlements()));
    AuthDaoImpl.bindString(stmt, 8, metadata.getName());
    AuthDaoImpl.bindString(stmt, 9, metadata.getDescription());
    AuthDaoImpl.bindString(stmt, 10, metadata.getThumbnailUrl());
    bindBoolean(stmt, 11, metadata.getRequiresDrm());
  }

  /**
   * Stores a Boolean as SQL integer 1 or 0, so true binds 1 and false binds 0. A null stays SQL
   * NULL instead of being unboxed.
   */
  static void bindBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value ? 1 : 0);
    }
  }
}
