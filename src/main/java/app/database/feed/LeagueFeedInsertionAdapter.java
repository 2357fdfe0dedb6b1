/*
 * Tells Room how to write a LeagueFeed: createQuery gives an INSERT OR REPLACE statement with four
 * placeholders, and bind converts the nested objects to JSON strings in the same column order. The
 * static bind helper is shared with StatsFeedInsertionAdapter.
 */
package app.database.feed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed;

/** Binds a LeagueFeed into an INSERT OR REPLACE; competition, calendar and stages are stored as JSON. */
public final class LeagueFeedInsertionAdapter extends EntityInsertionAdapter<LeagueFeed> {
  public final LeagueFeedDaoImpl dao;

  public LeagueFeedInsertionAdapter(LeagueFeedDaoImpl dao, ClubcastDatabaseBase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `LeagueFeed` (`id`,`competition`,`tournamentCalendar`,`stage`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LeagueFeed value) {
    bind(stmt, 1, value.getId());
    bind(stmt, 2, Json.toJson(value.getCompetition()));
    bind(stmt, 3, Json.toJson(value.getTournamentCalendar()));
    // Stage is written with dao.listConverter, the converter LeagueFeedCallable uses to read it
    // back.
    bind(stmt, 4, dao.listConverter.toJson(value.getStage()));
  }

  static void bind(SupportSQLiteStatement stmt, int index, String value) {
    // A null value becomes SQL NULL, so bindString only ever receives non-null strings.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }
}
