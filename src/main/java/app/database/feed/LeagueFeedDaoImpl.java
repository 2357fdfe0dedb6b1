/*
 * Implements LeagueFeedDao on a Room database. Writes go through a LeagueFeedInsertionAdapter
 * inside one transaction per call. Reads bind the id into a pooled RoomSQLiteQuery and hand it to
 * a LeagueFeedCallable wrapped in a CallableSingle, so findById itself runs no query. Both helpers
 * receive this object as their owner.
 */
package app.database.feed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.converters.EventTickerConverter;
import app.converters.StageListConverter;
import app.converters.StringListConverter;
import app.rx.CallableSingle;


import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LeagueFeedDaoImpl implements LeagueFeedDao {
  public final RoomDatabase __db;

  public final LeagueFeedInsertionAdapter __insertionAdapterOfLeagueFeed;

  public final StageListConverter listConverter = new StageListConverter();

  public final StringListConverter identityProviderConverter=  new StringListConverter();

  public final EventTickerConverter roleConverter =  new EventTickerConverter();


  public LeagueFeedDaoImpl(ClubcastDatabaseBase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeagueFeed = new LeagueFeedInsertionAdapter(this,__db);
    // The delete statement is created but not kept.
    new LeagueFeedDeleteStatement(__db);
  }

  @Override
  public void insert(final LeagueFeed leagueFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    try {
      __insertionAdapterOfLeagueFeed.insert(leagueFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public CallableSingle findById(String id) {
    final String _sql = "SELECT * FROM LeagueFeed WHERE id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and since id = NULL is never true in SQL, no row can match.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }

    return new CallableSingle<>(new LeagueFeedCallable(this, _statement));
  }
}
