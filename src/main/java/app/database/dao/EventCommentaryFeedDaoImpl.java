/*
 * Implements the event commentary feed DAO in the pattern Room uses. Writes go through an
 * insertion adapter and a shared delete statement, each inside its own transaction. Reads return a
 * CallableSingle wrapping EventCommentaryFeedCallable, so the SELECT runs only when that callable
 * runs. The adapter and the callable read this object's public database and converter fields.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.EventsConverter;


import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;

import app.rx.CallableSingle;

public final class EventCommentaryFeedDaoImpl implements EventCommentaryFeedDao {
  public final RoomDatabase __db;

  public final EventCommentaryFeedInsertAdapter __insertionAdapterOfEventCommentaryFeed;

  public final EventCommentaryFeedDeleteStatement __deletionAdapterOfEventCommentaryFeed;

  /**
   * This is the converter EventCommentaryFeedCallable uses to decode the events column.
   */
  public final EventsConverter __events_Converter = new EventsConverter();

  public EventCommentaryFeedDaoImpl(WbaDatabase __db) {
    this.__db = __db;
    // The adapter receives this DAO before the constructor ends; field initializers such as the
    // converter have already run by then.
    this.__insertionAdapterOfEventCommentaryFeed = new EventCommentaryFeedInsertAdapter(this, __db);
    this.__deletionAdapterOfEventCommentaryFeed = new EventCommentaryFeedDeleteStatement(__db);
  }

  @Override
  public void insert(final EventCommentaryFeed eventCommentaryFeed) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventCommentaryFeed.insert(eventCommentaryFeed);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared; it is released in finally so that the next delete can
    // reuse it.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfEventCommentaryFeed.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, and "id = NULL" matches no row, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfEventCommentaryFeed.release(_stmt);
    }
  }

  @Override
  public CallableSingle getById(final String id) {
    final String _sql = "SELECT * FROM EventCommentaryFeed WHERE id = (?)";
    // The query has one argument slot; it is only bound here and runs when the callable is
    // invoked, where a null id gives a null result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Callable<EventCommentaryFeed> _callable = new EventCommentaryFeedCallable(this, _statement);
    return new CallableSingle<>(_callable);
  }
}
