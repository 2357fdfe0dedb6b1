/*
 * Room data access for LineupPredictionData. Single and bulk inserts run inside transactions
 * through one insert adapter. The two finders bind their arguments into pooled queries and wrap
 * them in CallableSingle, so each SELECT runs only when the returned callable is invoked. Those
 * callables read this DAO's database and converter fields.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.converters.LongListConverter;
import app.rx.CallableSingle;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;

public final class LineupPredictionDaoImpl implements LineupPredictionDao {
  public final RoomDatabase database;

  public final LineupPredictionInsertAdapter insertAdapter;

  /**
   * LineupPredictionQueryCallable uses this to decode the stored lineup columns through fromJson.
   */
  public final LongListConverter converter = new LongListConverter();

  public LineupPredictionDaoImpl(WbaDatabase database) {
    this.database = database;
    this.insertAdapter = new LineupPredictionInsertAdapter(this, database);
    new LineupPredictionDeleteStatement(database);
  }

  @Override
  public void insert(LineupPredictionData data) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CallableSingle<LineupPredictionData> findByMatchAndUser(String match_id, String user_id) {
    final String _sql = "SELECT * FROM LineupPredictionData WHERE id = (?) AND user_id =(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder indexes start at 1, and match_id is compared with the id column. A null argument
    // is bound as SQL NULL, and under = that matches no row.
    int _argIndex = 1;
    if (match_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, match_id);
    }
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    return new CallableSingle<>(new LineupPredictionQueryCallable(this, _statement));
  }

  @Override
  public void insertAll(List<LineupPredictionData> data) {
    // The whole list is inserted in one transaction. If any row throws, endTransaction runs
    // without the success mark and the rows already written are rolled back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CallableSingle<List<LineupPredictionData>> findByUser(String user_id) {
    final String _sql = "SELECT * FROM LineupPredictionData WHERE  user_id =(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    return new CallableSingle<>(new LineupPredictionsByUserQueryCallable(this, _statement));
  }

}
