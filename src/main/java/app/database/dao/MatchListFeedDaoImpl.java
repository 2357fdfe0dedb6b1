/*
 * Caches MatchListFeed entries keyed by their matchList_date column. insert writes one feed
 * through MatchListFeedInsertAdapter. getMatchListByDate wraps a date-bound query in a
 * CallableSingle for MatchListFeedLoader to run later. deleteMatchListByDate runs a shared delete
 * statement. Both writes run inside a Room transaction and are for blocking callers, not a
 * suspending transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.MatchListConverter;
import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

/** The matches-by-date cache: one MatchListFeed per date. */
public final class MatchListFeedDaoImpl implements MatchListFeedDao {
  public final RoomDatabase database;

  public final MatchListConverter matchListConverter = new MatchListConverter();

  public final MatchListFeedInsertAdapter insertAdapter;

  public final MatchListFeedDeleteByDateStatement deleteByDateStatement;

  public MatchListFeedDaoImpl(WbaDatabase database) {
    this.database = database;
    this.insertAdapter = new MatchListFeedInsertAdapter(this, database);
    this.deleteByDateStatement = new MatchListFeedDeleteByDateStatement(database);
  }

  @Override
  public void insert(MatchListFeed match) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(match);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CallableSingle getMatchListByDate(String matchList_date) {
    // There is one placeholder. A null date is bound as NULL, and because NULL never equals
    // anything in SQL, such a query matches no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MatchListFeed  WHERE matchList_date = (?)", 1);
    if (matchList_date == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, matchList_date);
    }
    return new CallableSingle<>(new MatchListFeedLoader(this, _statement));
  }

  @Override
  public void deleteMatchListByDate(String matchList_date) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteByDateStatement.acquire();
    if (matchList_date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, matchList_date);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByDateStatement.release(_stmt);
    }
  }
}
