/*
 * Runs the bound query and builds a LeagueFeed from the first row, or returns null when there are
 * no rows. The id is read as a plain string. Competition and tournamentCalendar are parsed from
 * JSON with their target classes, and stage goes through the DAO's listConverter. The cursor is
 * closed in finally, and the query is released only on finalize.
 */
package app.database.feed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed;

/** Reads the first LeagueFeed row of the bound query, or null. */
public final class LeagueFeedCallable implements Callable<LeagueFeed> {
  public final LeagueFeedDaoImpl dao;
  public final RoomSQLiteQuery query;

  public LeagueFeedCallable(LeagueFeedDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public LeagueFeed call() throws Exception {
    final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Column indexes are resolved before the cursor moves, so a missing column throws even when
      // the result is empty.
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int competitionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "competition");
      final int calendarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentCalendar");
      final int stageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stage");
      if (!cursor.moveToFirst()) {
        return null;
      }
      final LeagueFeed feed = new LeagueFeed();
      feed.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
      // A NULL column passes null to Json.fromJson rather than a string.
      feed.setCompetition(Json.<Competition>fromJson(cursor.isNull(competitionIndex) ? null : cursor.getString(competitionIndex), Competition.class));
      feed.setTournamentCalendar(Json.<TournamentCalendar>fromJson(cursor.isNull(calendarIndex) ? null : cursor.getString(calendarIndex), TournamentCalendar.class));
      // Stage is read with the same dao.listConverter that LeagueFeedInsertionAdapter writes with,
      // which keeps the stored format and the parsed format in step.
      feed.setStage(dao.listConverter.fromJson(cursor.isNull(stageIndex) ? null : cursor.getString(stageIndex)));
      return feed;
    } finally {
      // The finally block closes the cursor on every path: the early null return, a normal return
      // and a failed parse.
      cursor.close();
    }
  }

  @Override
  protected void finalize() {
    query.release();
  }
}
