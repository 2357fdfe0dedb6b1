/*
 * Implements the score prediction DAO in the pattern Room uses. Single and list inserts each run
 * in their own transaction through one insertion adapter. The two reads bind their parameters into
 * pooled queries and return CallableSingle wrappers. These run ScorePredictionByIdCallable for one
 * prediction or ScorePredictionsByUserCallable for a list when invoked.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;


import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

import app.rx.CallableSingle;

public final class ScorePredictionDaoImpl implements ScorePredictionDao {
  public final RoomDatabase __db;

  public final ScorePredictionInsertAdapter __insertionAdapterOfScorePredictionData;

  public ScorePredictionDaoImpl(WbaDatabase __db) {
    this.__db = __db;
    // Unlike the other adapters in this package, this one is given only the database, not the DAO.
    this.__insertionAdapterOfScorePredictionData = new ScorePredictionInsertAdapter(__db);
    // The delete statement is created but not kept.
    new DeleteScorePredictionStatement(__db);
  }

  @Override
  public void insert(final ScorePredictionData scorePredictionData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScorePredictionData.insert(scorePredictionData);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ScorePredictionData> scorePredictionDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction, so a failure on any item rolls back all earlier items.
      __insertionAdapterOfScorePredictionData.insert(scorePredictionDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CallableSingle<ScorePredictionData> findByMatchAndUser(String id, String user_id) {
    // Both id and user_id must match; a null for either binds SQL NULL, which matches no row.
    final String _sql = "SELECT * FROM ScorePredictionData WHERE id = (?) AND user_id =(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Binds follow the order of the placeholders: id fills 1 and user_id fills 2.
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    final Callable<ScorePredictionData> _callable = new ScorePredictionByIdCallable(this, _statement);
    // The query runs only when the callable is invoked.
    return new CallableSingle<>(_callable);
  }

  @Override
  public CallableSingle<List<ScorePredictionData>> findByUser(String user_id) {
    // This filters on user_id alone, so it can return many rows or an empty list.
    final String _sql = "SELECT * FROM ScorePredictionData WHERE  user_id =(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    final Callable<List<ScorePredictionData>> _callable = new ScorePredictionsByUserCallable(this, _statement);
    return new CallableSingle<>(_callable);
  }
}
