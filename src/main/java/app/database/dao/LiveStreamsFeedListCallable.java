/*
 * Executes the prepared live streams query and maps every row into a LiveStreamsFeed. Its nested
 * Metadata is rebuilt from the columns prefixed with metadata_. The DAO supplies the database and
 * the converter for entitlements. The returned list is empty when there are no rows and is never
 * null. The pooled query is released in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.Metadata;

public final class LiveStreamsFeedListCallable implements Callable<List<LiveStreamsFeed>> {
  /**
   * Gives access to the database and the entitlements converter.
   */
  public final LiveStreamsFeedDaoImpl dao;

  /**
   * Bound before construction; call reruns the same query each time.
   */
  public final RoomSQLiteQuery query;

  public LiveStreamsFeedListCallable(LiveStreamsFeedDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<LiveStreamsFeed> call() throws Exception {
    // The cursor is read directly rather than copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // All eleven indexes are found once before the loop; a missing column throws here instead of
      // inside the row mapping.
      final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_entryId");
      final int _cursorIndexOfBroadcastName = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_broadcastName");
      final int _cursorIndexOfBroadcastMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_broadcastMeta");
      final int _cursorIndexOfBroadcastType = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_broadcastType");
      final int _cursorIndexOfEntitlements = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_entitlements");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_description");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_thumbnailUrl");
      final int _cursorIndexOfRequiresDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_requiresDrm");
      // The list is pre-sized to the row count, so a result of five rows allocates capacity five.
      final List<LiveStreamsFeed> _result = new ArrayList<LiveStreamsFeed>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once and stops after the last.
      while(_cursor.moveToNext()) {
        final LiveStreamsFeed _item;
        final Metadata _tmpMetadata;
        // Metadata is null only when all nine metadata columns are NULL; a row with just
        // metadata_name set still gets a Metadata whose other eight fields are null.
        if (! (_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfBroadcastName)
            && _cursor.isNull(_cursorIndexOfBroadcastMeta) && _cursor.isNull(_cursorIndexOfBroadcastType)
            && _cursor.isNull(_cursorIndexOfEntitlements) && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfThumbnailUrl)
            && _cursor.isNull(_cursorIndexOfRequiresDrm))) {
          _tmpMetadata = new Metadata();
          final String _tmpEntryId;
          if (_cursor.isNull(_cursorIndexOfEntryId)) {
            _tmpEntryId = null;
          } else {
            _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
          }
          _tmpMetadata.setEntryId(_tmpEntryId);
          final String _tmpBroadcastName;
          if (_cursor.isNull(_cursorIndexOfBroadcastName)) {
            _tmpBroadcastName = null;
          } else {
            _tmpBroadcastName = _cursor.getString(_cursorIndexOfBroadcastName);
          }
          _tmpMetadata.setBroadcastName(_tmpBroadcastName);
          // Stored as an integer: 0 gives false, any non-zero value such as 1 gives true, and NULL
          // gives null.
          final Boolean _tmpBroadcastMeta;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfBroadcastMeta)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfBroadcastMeta);
          }
          if (_tmp == null) {
            _tmpBroadcastMeta = null;
          } else {
            _tmpBroadcastMeta = _tmp != 0;
          }
          _tmpMetadata.setBroadcastMeta(_tmpBroadcastMeta);
          final String _tmpBroadcastType;
          if (_cursor.isNull(_cursorIndexOfBroadcastType)) {
            _tmpBroadcastType = null;
          } else {
            _tmpBroadcastType = _cursor.getString(_cursorIndexOfBroadcastType);
          }
          _tmpMetadata.setBroadcastType(_tmpBroadcastType);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEntitlements)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfEntitlements);
          }
          // The converter receives null when the entitlements column is NULL.
          _tmpMetadata.setEntitlements(dao.__liveStreams_Converter.fromJson3(_tmp_1));
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpMetadata.setName(_tmpName);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpMetadata.setDescription(_tmpDescription);
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _tmpMetadata.setThumbnailUrl(_tmpThumbnailUrl);
          // This uses the same integer-to-Boolean rule as broadcastMeta.
          final Boolean _tmpRequiresDrm;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfRequiresDrm)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfRequiresDrm);
          }
          if (_tmp_2 == null) {
            _tmpRequiresDrm = null;
          } else {
            _tmpRequiresDrm = _tmp_2 != 0;
          }
          _tmpMetadata.setRequiresDrm(_tmpRequiresDrm);
        } else {
          _tmpMetadata = null;
        }
        final Boolean _tmpIsLive;
        final Integer _tmp_3;
        // isLive is nullable like the metadata flags, unlike mediaId.
        if (_cursor.isNull(_cursorIndexOfIsLive)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsLive);
        }
        if (_tmp_3 == null) {
          _tmpIsLive = null;
        } else {
          _tmpIsLive = _tmp_3 != 0;
        }
        final long _tmpMediaId;
        // mediaId is a primitive long with no null state, so it is read without an isNull check.
        _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        // The item is created only after every column of the row is read, then gets its three
        // values.
        _item = new LiveStreamsFeed();
        _item.setIsLive(_tmpIsLive);
        _item.setMediaId(_tmpMediaId);
        _item.setMetadata(_tmpMetadata);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if a converter or getter throws partway through the rows.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // This returns the pooled query to Room once the callable is collected.
    query.release();
  }
}
