/*
 * Implements the live streams DAO in the pattern Room uses. A list insert and a delete each run in
 * their own transaction. getAll returns a CallableSingle around LiveStreamsFeedListCallable, which
 * reads this object's database and string-list converter when it runs.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.StringListConverter;


import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

import app.rx.CallableSingle;

public final class LiveStreamsFeedDaoImpl implements LiveStreamsFeedDao {
  public final RoomDatabase __db;

  public final LiveStreamsFeedInsertAdapter __insertionAdapterOfLiveStreamsFeed;

  public final LiveStreamsFeedDeleteStatement __deletionAdapterOfLiveStreamsFeed;

  /**
   * This converter is used by LiveStreamsFeedListCallable to decode the entitlements column.
   */
  public final StringListConverter __liveStreams_Converter = new StringListConverter();

  public LiveStreamsFeedDaoImpl(WbaDatabase __db) {
    this.__db = __db;
    // Passing this lets the adapter reach the DAO's fields, which are already initialised.
    this.__insertionAdapterOfLiveStreamsFeed = new LiveStreamsFeedInsertAdapter(this, __db);
    this.__deletionAdapterOfLiveStreamsFeed = new LiveStreamsFeedDeleteStatement(__db);
  }

  @Override
  public void insertAll(final List<LiveStreamsFeed> liveStreamsFeedList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list goes in one transaction, so a failure on any item rolls back the items before
    // it.
    try {
      __insertionAdapterOfLiveStreamsFeed.insert(liveStreamsFeedList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound, so the shared statement runs as acquired and is released in finally for
    // reuse.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfLiveStreamsFeed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfLiveStreamsFeed.release(_stmt);
    }
  }

  @Override
  public CallableSingle getAll() {
    final String _sql = "SELECT * FROM LiveStreamsFeed ";
    // The query has zero argument slots and executes only when the callable is invoked.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<LiveStreamsFeed>> _callable = new LiveStreamsFeedListCallable(this, _statement);
    return new CallableSingle<>(_callable);
  }
}
