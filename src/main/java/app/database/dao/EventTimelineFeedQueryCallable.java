/*
 * Maps every row of the bound query to an EventTimelineFeed, parsing the content reference from
 * JSON, and returns the feeds as a list; the query is released only when this object is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/** Reads every EventTimelineFeed row of the bound query. */
public final class EventTimelineFeedQueryCallable implements Callable<List<EventTimelineFeed>> {
  public final EventTimelineDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EventTimelineFeedQueryCallable(EventTimelineDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<EventTimelineFeed> call() throws Exception {
    final Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column indexes are resolved once before the loop, so a missing column throws before any
      // row is read.
      final int nidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nid");
      final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fieldCcPublishDate");
      final int referenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fieldCcContentReference");
      final List<EventTimelineFeed> result = new ArrayList<>(cursor.getCount());
      // The cursor starts before the first row, so an empty result gives an empty list, not an
      // error.
      while (cursor.moveToNext()) {
        final EventTimelineFeed feed = new EventTimelineFeed();
        // isNull is checked first because getLong on a NULL cell does not give a null Long, so a
        // missing value stays null only through this check.
        feed.setNid(cursor.isNull(nidIndex) ? null : cursor.getLong(nidIndex));
        feed.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
        feed.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
        feed.setFieldCcPublishDate(cursor.isNull(publishDateIndex) ? null : cursor.getLong(publishDateIndex));
        // The reference column holds JSON text for a single FieldCcContentReference, and a NULL
        // cell passes null to Json.fromJson.
        feed.setFieldCcContentReference(Json.<FieldCcContentReference>fromJson(
                cursor.isNull(referenceIndex) ? null : cursor.getString(referenceIndex), FieldCcContentReference.class));
        result.add(feed);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Release waits for garbage collection, so the query stays bound for repeated calls while this
    // callable lives.
    query.release();
  }
}
