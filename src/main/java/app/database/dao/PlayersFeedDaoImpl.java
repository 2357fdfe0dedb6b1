package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.PersonConverter;


import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

import app.rx.CallableSingle;

/**
 * Implements the players feed DAO in the pattern Room uses. insert and deleteById each run in
 * their own transaction, the delete through a shared statement. getById binds the id into a pooled
 * query and returns a CallableSingle around PlayersFeedCallable, which reads this object's
 * database and person converter when run.
 */
public final class PlayersFeedDaoImpl implements PlayersFeedDao {
  public final RoomDatabase __db;

  public final PlayersFeedInsertAdapter __insertionAdapterOfPlayersFeed;

  public final PlayersFeedDeleteStatement __deletionAdapterOfPlayersFeed;

  /**
   * This converter decodes the person column in PlayersFeedCallable.
   */
  public final PersonConverter __personConverter = new PersonConverter();

  public PlayersFeedDaoImpl(WbaDatabase __db) {
    this.__db = __db;
    // The adapter receives this DAO; the converter field is already initialised when it does.
    this.__insertionAdapterOfPlayersFeed = new PlayersFeedInsertAdapter(this, __db);
    this.__deletionAdapterOfPlayersFeed = new PlayersFeedDeleteStatement(__db);
  }

  @Override
  public void insert(final PlayersFeed playersFeed) {
    // Room's check that this blocking call is not inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayersFeed.insert(playersFeed);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is bound here and released in finally so later deletes reuse
    // it.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfPlayersFeed.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, which matches no row, so nothing is deleted.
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
      __deletionAdapterOfPlayersFeed.release(_stmt);
    }
  }

  @Override
  public CallableSingle getById(final String id) {
    final String _sql = "SELECT * FROM PlayersFeed  WHERE id = (?)";
    // The query has one slot and runs only when the callable is invoked; a null id then yields a
    // null feed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Callable<PlayersFeed> _callable = new PlayersFeedCallable(this, _statement);
    return new CallableSingle<>(_callable);
  }
}
