/*
 * Reads, writes and clears the ContentFeed table through Room. The insert goes through an insert
 * adapter and the delete through a shared DELETE statement, each in its own transaction. getAll
 * builds a pooled query and wraps it in a ContentFeedQueryCallable, so the SELECT runs only when
 * that callable is invoked.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.FeedItemListConverter;
import app.rx.CallableSingle;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;

public final class ContentFeedDaoImpl implements ContentFeedDao {
  public final RoomDatabase database;

  public final ContentFeedInsertAdapter insertAdapter;

  /**
   * Shared with ContentFeedQueryCallable, which uses it to turn the stored feed-items JSON back
   * into a list.
   */
  public final FeedItemListConverter converter = new FeedItemListConverter();

  public final DeleteContentFeedStatement deleteStatement;

  public ContentFeedDaoImpl(WbaDatabase database) {
    this.database = database;
    this.insertAdapter = new ContentFeedInsertAdapter(this, database);
    this.deleteStatement = new DeleteContentFeedStatement(database);
  }

  @Override
  public void insert(ContentFeed feed) {
    // If the insert throws, the finally block ends the transaction without the success mark, so
    // Room rolls the write back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(feed);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CallableSingle getAll(){
    final String _sql = "SELECT * FROM ContentFeed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new CallableSingle<>(new ContentFeedQueryCallable(this, _statement));
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and handed back after endTransaction, so it
    // is released even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

}
