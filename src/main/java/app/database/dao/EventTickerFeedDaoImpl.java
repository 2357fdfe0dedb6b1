/*
 * Writes, reads and clears the EventTickerFeed table. insert goes through the adapter inside a
 * transaction, getAll hands a zero-argument query to EventTickerFeedLoader wrapped in a
 * CallableSingle, and deleteAll runs a shared statement.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.EventTickerConverter;
import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

/** The event ticker cache: one feed, replaced on insert; getAll reads the first row. */
public final class EventTickerFeedDaoImpl implements EventTickerFeedDao {
  public final RoomDatabase database;

  public final EventTickerConverter tickerListConverter = new EventTickerConverter();

  public final EventTickerFeedInsertAdapter insertAdapter;

  public final EventTickerFeedDeleteAllStatement deleteAllStatement;

  public EventTickerFeedDaoImpl(WbaDatabase database) {
    this.database = database;
    this.insertAdapter = new EventTickerFeedInsertAdapter(this, database);
    this.deleteAllStatement = new EventTickerFeedDeleteAllStatement(database);
  }

  @Override
  public void insert(EventTickerFeed feed) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      insertAdapter.insert(feed);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CallableSingle getAll() {
    // Nothing is read here: the statement is handed to the loader, which the CallableSingle wraps.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EventTickerFeed ", 0);
    return new CallableSingle<>(new EventTickerFeedLoader(this, _statement));
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The count of deleted rows is ignored, and an empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
}
