/*
 * Runs the bound query and maps every row with ScorePredictionByIdCallable.readRow, keeping cursor
 * order. An empty result gives an empty list, not null. The cursor is closed in finally, and the
 * query is released only on finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

/** Reads every ScorePredictionData row of the bound query. */
public final class ScorePredictionsByUserCallable implements Callable<List<ScorePredictionData>> {
  public final ScorePredictionDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ScorePredictionsByUserCallable(ScorePredictionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<ScorePredictionData> call() throws Exception {
    final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // getCount sizes the list to the number of rows, so adding them never makes the list grow.
      final List<ScorePredictionData> result = new ArrayList<>(cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row 0.
      while (cursor.moveToNext()) {
        result.add(ScorePredictionByIdCallable.readRow(cursor));
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected void finalize() {
    query.release();
  }
}
