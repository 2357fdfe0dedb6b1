/*
 * Runs a prepared ContentFeed query and maps only its first row to a ContentFeed entity, returning
 * null when no row comes back. Column indexes are looked up by name once, and then each column is
 * copied with a NULL check, so missing values stay null instead of becoming 0 or an empty string.
 * The feed-items column goes through the owning DAO's converter. The pooled query goes back to
 * Room only when this object is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;

public final class ContentFeedQueryCallable implements Callable<ContentFeed> {

  public final ContentFeedDaoImpl dao;

  public final RoomSQLiteQuery query;

  public ContentFeedQueryCallable(ContentFeedDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final void finalize() {
    // Returns the query to RoomSQLiteQuery's shared pool. It has to stay bound until call() has
    // run, so it is not released right after the read.
    query.release();
  }

  @Override
  public ContentFeed call() throws Exception {
    // The false argument tells DBUtil not to copy the cursor into memory, and null passes no
    // cancellation signal.
    final Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. A result
      // missing any of these eleven columns therefore fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(cursor, "changed");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
      final int _cursorIndexOfFieldCcFeedItems = CursorUtil.getColumnIndexOrThrow(cursor, "fieldCcFeedItems");
      final int _cursorIndexOfFieldCcMachineName = CursorUtil.getColumnIndexOrThrow(cursor, "fieldCcMachineName");
      final int _cursorIndexOfLangcode = CursorUtil.getColumnIndexOrThrow(cursor, "langcode");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      final ContentFeed _result;
      // Only the first row is mapped. If the table holds several rows the rest are ignored, and an
      // empty table yields null.
      if(cursor.moveToFirst()) {
        final ContentFeed _item;
        _item = new ContentFeed();
        if (cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(cursor.getLong(_cursorIndexOfId));
        }
        if (cursor.isNull(_cursorIndexOfChanged)) {
          _item.setChanged(null);
        } else {
          _item.setChanged(cursor.getInt(_cursorIndexOfChanged));
        }
        if (cursor.isNull(_cursorIndexOfCreated)) {
          _item.setCreated(null);
        } else {
          _item.setCreated(cursor.getInt(_cursorIndexOfCreated));
        }
        // fieldCcFeedItems is stored as JSON text and turned into its list by the dao's
        // FeedItemListConverter through fromJson; NULL is passed on as null.
        final String _tmp;
        if (cursor.isNull(_cursorIndexOfFieldCcFeedItems)) {
          _tmp = null;
        } else {
          _tmp = cursor.getString(_cursorIndexOfFieldCcFeedItems);
        }
        _item.setFieldCcFeedItems(dao.converter.fromJson(_tmp));
        if (cursor.isNull(_cursorIndexOfFieldCcMachineName)) {
          _item.setFieldCcMachineName(null);
        } else {
          _item.setFieldCcMachineName(cursor.getString(_cursorIndexOfFieldCcMachineName));
        }
        if (cursor.isNull(_cursorIndexOfLangcode)) {
          _item.setLangcode(null);
        } else {
          _item.setLangcode(cursor.getString(_cursorIndexOfLangcode));
        }
        if (cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(cursor.getString(_cursorIndexOfName));
        }
        final Integer _tmp_1;
        // status is stored as an integer. NULL stays null, 0 becomes false and any other value
        // becomes true, so a stored 1 or 2 both map to Boolean.TRUE.
        if (cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getInt(_cursorIndexOfStatus);
        }
        final Boolean _tmp_2;
        if(_tmp_1 == null) {
          _tmp_2 = null;
        } else {_tmp_2 = _tmp_1 != 0;
        }
        _item.setStatus(_tmp_2);
        if (cursor.isNull(_cursorIndexOfType)) {
          _item.setType(null);
        } else {
          _item.setType(cursor.getString(_cursorIndexOfType));
        }
        if (cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(cursor.getString(_cursorIndexOfUserId));
        }
        if (cursor.isNull(_cursorIndexOfUuid)) {
          _item.setUuid(null);
        } else {
          _item.setUuid(cursor.getString(_cursorIndexOfUuid));
        }
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or the JSON conversion
      // throws.
      cursor.close();
    }
  }
}
