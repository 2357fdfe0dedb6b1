/*
 * Implements StatsFeedDao on a Room database. The DAO holds one instance of each converter and
 * passes itself to StatsFeedInsertionAdapter and StatsFeedCallable as their owner. The insert and
 * the delete each run in their own transaction. Deletes reuse one StatsFeedDeleteStatement, while
 * findById binds a pooled RoomSQLiteQuery and leaves the read to the callable.
 */
package app.database.feed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.BoolConverter;
import app.converters.DateConverter;
import app.converters.EventTickerConverter;
import app.converters.GoalListConverter;
import app.converters.LineUpListConverter;
import app.converters.MatchListDao;
import app.converters.MatchOfficialListConverter;
import app.converters.SectionConverter;
import app.converters.StringListConverter;
import app.converters.SubstituteListConverter;
import app.converters.VideoSectionConverter;
import app.rx.CallableSingle;


import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatsFeedDaoImpl implements StatsFeedDao {
  public final RoomDatabase __db;

  public final StatsFeedInsertionAdapter __insertionAdapterOfStatsFeed;

  public final StringListConverter stringListConverter = new StringListConverter();

  public final SectionConverter sectionConverter = new SectionConverter();

  public final DateConverter dateConverter = new DateConverter();

  public final EventTickerConverter eventTickerConverter = new EventTickerConverter();

  public final VideoSectionConverter videoSectionConverter = new VideoSectionConverter();

  public final GoalListConverter goalListConverter = new GoalListConverter();

  public final BoolConverter boolConverter = new BoolConverter();

  public final SubstituteListConverter substituteListConverter = new SubstituteListConverter();

  public final LineUpListConverter lineUpListConverter = new LineUpListConverter();

  public final MatchListDao matchListDao = new MatchListDao();

  public final MatchOfficialListConverter matchOfficialListConverter = new MatchOfficialListConverter();

  public final StatsFeedDeleteStatement _statsFeedDeleteStatement;

  // Takes a WbaDatabase, which the assignment below shows is a RoomDatabase, and builds both
  // statement helpers once per DAO.
  public StatsFeedDaoImpl(WbaDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatsFeed = new StatsFeedInsertionAdapter(this,__db);
    this._statsFeedDeleteStatement = new StatsFeedDeleteStatement(__db);
  }

  @Override
  public void insert(final StatsFeed statsFeed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throwing adapter skips setTransactionSuccessful, so endTransaction rolls the insert
      // back.
      __insertionAdapterOfStatsFeed.insert(statsFeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; the statement is released in finally after
    // endTransaction, so it is returned for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = _statsFeedDeleteStatement.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL; id = NULL never holds in SQL, so deleteById(null) removes no rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The affected-row count from executeUpdateDelete is discarded, so deleting an unknown id is
      // silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _statsFeedDeleteStatement.release(_stmt);
    }
  }

  @Override
  public CallableSingle findById(String id) {
    final String _sql = "SELECT * FROM StatsFeed WHERE id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }

    // Only the query is prepared here; the callable runs it later, and a null id again matches no
    // row.
    return new CallableSingle<>(new StatsFeedCallable(this, _statement));
  }
}
