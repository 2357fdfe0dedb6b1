/*
 * Binds a MatchListFeed to a prepared INSERT OR REPLACE, storing the date and id as text and the
 * matches as a string from the DAO's matchListConverter.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

public final class MatchListFeedInsertAdapter extends EntityInsertionAdapter<MatchListFeed> {
  public final MatchListFeedDaoImpl dao;

  public MatchListFeedInsertAdapter(MatchListFeedDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The column order fixes the bind indexes used below: date at 1, id at 2, matches at 3, so
    // changing one needs the other.
    return "INSERT OR REPLACE INTO `MatchListFeed` (`matchList_date`,`id`,`matches`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MatchListFeed value) {
    // Nulls are bound as SQL NULL because bindString does not take null.
    if (value.getMatchList_date() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getMatchList_date());
    }
    if (value.getId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getId());
    }
    // A null result from the converter is stored as SQL NULL, not as text.
    final String _tmp = dao.matchListConverter.toJson17(value.getMatches());
    if (_tmp == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp);
    }
  }
}
