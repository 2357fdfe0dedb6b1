/*
 * Data access for EventTimelineFeed rows on a Room database: it inserts lists inside one
 * transaction through the insertion adapter, clears the table with a reusable prepared delete
 * statement, and wraps a select-all query in a CallableSingle. The insertion adapter and the query
 * callable both receive this DAO, and the DAO also keeps six converter instances as public fields.
 * Insert and delete must not be called while a suspending transaction is open on the calling
 * thread.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.EventTickerConverter;
import app.converters.PollEntityConverter;
import app.converters.PollsChoiceListConverter;
import app.converters.QuestionListConverter;
import app.converters.StringListConverter;
import app.converters.TagListConverter;
import app.rx.CallableSingle;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;


import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

public final class EventTimelineDaoImpl implements EventTimelineFeedDao {
  public final RoomDatabase database;

  public final PollEntityConverter instantConverter = new PollEntityConverter();

  public final PollsChoiceListConverter listConverter = new PollsChoiceListConverter();

  public final TagListConverter dateConverter = new TagListConverter();

  public final QuestionListConverter integerConverter = new QuestionListConverter();

  public final StringListConverter stringConverter = new StringListConverter();

  public final EventTickerConverter enumConverter = new EventTickerConverter();

  public final EventTimelineInsertionAdapter insertionAdapter;

  public final EventTimelineFeedDeleteStatement deleteAllStatement;

  /**
   * The insertion adapter gets both this DAO and the database, while the delete statement needs
   * only the database.
   */
  public EventTimelineDaoImpl(WbaDatabase database) {
    this.database = database;
    this.insertionAdapter = new EventTimelineInsertionAdapter(this, database);
    this.deleteAllStatement = new EventTimelineFeedDeleteStatement(database);
  }

  @Override
  public void insertAll(@androidx.annotation.NonNull final List<EventTimelineFeed> t) {
    database.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so no row from that list remains.
    database.beginTransaction();
    try {
      insertionAdapter.insert(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public CallableSingle loadAll() {
    final String _sql = "SELECT * FROM EventTimelineFeed ";
    // The query has no placeholders, so it takes zero bind arguments. It is not run here; it goes
    // to the callable together with this DAO.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new CallableSingle<>(new EventTimelineFeedQueryCallable(this, _statement));
  }
}
