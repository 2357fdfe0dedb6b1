/*
 * Runs the bound query and builds a StatsFeed from the first row, or returns null when there are
 * no rows. The id is read as a plain string, while matchInfo and liveData are parsed from JSON
 * into their classes. The cursor is closed in finally, and the query is released only on finalize.
 */
package app.database.feed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

/** Reads the first StatsFeed row of the bound query, or null. */
public final class StatsFeedCallable implements Callable<StatsFeed> {
  public final StatsFeedDaoImpl dao;
  public final RoomSQLiteQuery query;

  public StatsFeedCallable(StatsFeedDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public StatsFeed call() throws Exception {
    final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Indexes are resolved before moveToFirst, so a missing column throws even for an empty
      // result.
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int matchInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchInfo");
      final int liveDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liveData");
      if (!cursor.moveToFirst()) {
        return null;
      }
      final StatsFeed feed = new StatsFeed();
      feed.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
      // A NULL column gives Json.fromJson a null input instead of a string.
      feed.setMatchInfo(Json.<MatchInfo>fromJson(cursor.isNull(matchInfoIndex) ? null : cursor.getString(matchInfoIndex), MatchInfo.class));
      feed.setLiveData(Json.<LiveData>fromJson(cursor.isNull(liveDataIndex) ? null : cursor.getString(liveDataIndex), LiveData.class));
      return feed;
    } finally {
      // The finally block closes the cursor on the early null return as well as after a successful
      // read.
      cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // This returns the query to Room's pool, so it must not be used once the callable is
    // finalized.
    query.release();
  }
}
