/*
 * Tells Room how to write a StatsFeed: createQuery gives an INSERT OR REPLACE statement with three
 * placeholders. bind stores the id as text and matchInfo and liveData as JSON strings, in that
 * column order.
 */
package app.database.feed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

/** Binds a StatsFeed into an INSERT OR REPLACE; the match info and live data are stored as JSON. */
public final class StatsFeedInsertionAdapter extends EntityInsertionAdapter<StatsFeed> {
  public final StatsFeedDaoImpl dao;

  public StatsFeedInsertionAdapter(StatsFeedDaoImpl dao, WbaDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The column order must match bind's indexes 1 to 3.
    return "INSERT OR REPLACE INTO `StatsFeed` (`id`,`matchInfo`,`liveData`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, StatsFeed value) {
    // Reuses LeagueFeedInsertionAdapter.bind, so a null id or null JSON becomes SQL NULL.
    LeagueFeedInsertionAdapter.bind(stmt, 1, value.getId());
    LeagueFeedInsertionAdapter.bind(stmt, 2, Json.toJson(value.getMatchInfo()));
    LeagueFeedInsertionAdapter.bind(stmt, 3, Json.toJson(value.getLiveData()));
  }
}
