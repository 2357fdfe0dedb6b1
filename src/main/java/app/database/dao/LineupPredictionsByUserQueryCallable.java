/*
 * Rebuilds LineupPredictionData objects from the rows of a prepared query, reversing the column
 * layout that LineupPredictionInsertAdapter writes. Column indices are looked up once before the
 * loop, and each row then fills a new object. The nested prediction and outcome are rebuilt from
 * their flattened columns with the DAO's converter. The callable owns the query and releases it
 * only in finalize, so call itself does not consume it.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Outcome;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction;

/** Reads every LineupPredictionData row of the bound query. */
public final class LineupPredictionsByUserQueryCallable implements Callable<List<LineupPredictionData>> {
  public final LineupPredictionDaoImpl dao;
  public final RoomSQLiteQuery query;

  public LineupPredictionsByUserQueryCallable(LineupPredictionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<LineupPredictionData> call() throws Exception {
    final Cursor cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks a column, rather than reading a
      // wrong index later.
      final int matchIdUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "match_id_user_id");
      final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
      final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
      final int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      final int predictionLineupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_lineup");
      final int predictionFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_formation");
      final int outcomeLineupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_lineup");
      final int outcomeFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_formation");
      // An empty result gives an empty list.
      final List<LineupPredictionData> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final LineupPredictionData data = new LineupPredictionData();
        data.setMatch_id_user_id(string(cursor, matchIdUserIdIndex));
        data.setUser_id(string(cursor, userIdIndex));
        data.setId(string(cursor, idIndex));
        data.setCid(string(cursor, cidIndex));
        data.setUid(string(cursor, uidIndex));
        // A Prediction is created when at least one of its two columns is non-NULL. For example,
        // lineup NULL and formation "4-4-2" still yields a Prediction with that formation, and
        // with whatever lineup the converter returns for null. Only when both are NULL does
        // prediction stay unset, which mirrors the insert writing NULLs for a null prediction.
        if (!(cursor.isNull(predictionLineupIndex) && cursor.isNull(predictionFormationIndex))) {
          final Prediction prediction = new Prediction();
          prediction.setLineup(dao.converter.fromJson(string(cursor, predictionLineupIndex)));
          prediction.setFormation(string(cursor, predictionFormationIndex));
          data.setPrediction(prediction);
        }
        // Outcome uses the same both-NULL rule.
        if (!(cursor.isNull(outcomeLineupIndex) && cursor.isNull(outcomeFormationIndex))) {
          final Outcome outcome = new Outcome();
          outcome.setLineup(dao.converter.fromJson(string(cursor, outcomeLineupIndex)));
          outcome.setFormation(string(cursor, outcomeFormationIndex));
          data.setOutcome(outcome);
        }
        result.add(data);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  /**
   * Checks isNull first so that a NULL column always comes back as Java null.
   */
  static String string(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * Releasing here ties the pooled query to the lifetime of the callable rather than to any single
   * call.
   */
  @Override
  protected void finalize() {
    query.release();
  }
}
