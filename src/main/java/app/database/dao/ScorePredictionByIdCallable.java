/*
 * Runs a bound Room query on the DAO's database and turns the first row of the cursor into a
 * ScorePredictionData, or returns null when there are no rows. readRow does the mapping and is
 * also used by ScorePredictionsByUserCallable. The string and integer helpers look up each column
 * by name and turn SQL NULL into Java null. call never releases the query; that happens only in
 * finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Outcome;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

/** Reads the first ScorePredictionData row of the bound query, or null. */
public final class ScorePredictionByIdCallable implements Callable<ScorePredictionData> {
  public final ScorePredictionDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ScorePredictionByIdCallable(ScorePredictionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public ScorePredictionData call() throws Exception {
    // The false argument asks DBUtil not to copy the cursor into memory, and null passes no
    // cancellation signal.
    final Cursor cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // moveToFirst is false for an empty result, which gives null; any rows after the first are
      // ignored.
      return cursor.moveToFirst() ? readRow(cursor) : null;
    } finally {
      // The finally block closes the cursor even when readRow throws, for example on a missing
      // column.
      cursor.close();
    }
  }

  // Maps the cursor's current row; prediction and outcome stay null when all their columns are NULL.
  static ScorePredictionData readRow(Cursor cursor) {
    final ScorePredictionData data = new ScorePredictionData();
    data.setMatch_id_user_id(string(cursor, "match_id_user_id"));
    data.setUser_id(string(cursor, "user_id"));
    data.setId(string(cursor, "id"));
    data.setCid(string(cursor, "cid"));
    data.setUid(string(cursor, "uid"));
    // A Prediction is attached if at least one of its three columns is non-null. For example, home
    // 2 with away and winner NULL gives a Prediction with home 2 and away and winner null. If all
    // three are NULL, prediction is left unset.
    final Integer predictionHome = integer(cursor, "prediction_home");
    final Integer predictionAway = integer(cursor, "prediction_away");
    final String predictionWinner = string(cursor, "prediction_winner");
    if (predictionHome != null || predictionAway != null || predictionWinner != null) {
      final Prediction prediction = new Prediction();
      prediction.setHome(predictionHome);
      prediction.setAway(predictionAway);
      prediction.setWinner(predictionWinner);
      data.setPrediction(prediction);
    }
    // Outcome follows the same rule as prediction, using its own three columns.
    final Integer outcomeHome = integer(cursor, "outcome_home");
    final Integer outcomeAway = integer(cursor, "outcome_away");
    final String outcomeWinner = string(cursor, "outcome_winner");
    if (outcomeHome != null || outcomeAway != null || outcomeWinner != null) {
      final Outcome outcome = new Outcome();
      outcome.setHome(outcomeHome);
      outcome.setAway(outcomeAway);
      outcome.setWinner(outcomeWinner);
      data.setOutcome(outcome);
    }
    return data;
  }

  static String string(Cursor cursor, String column) {
    // getColumnIndexOrThrow throws when the column is absent, so the query must select every
    // column that readRow reads.
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  static Integer integer(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  @Override
  protected void finalize() {
    // This hands the query back to Room's statement pool, so it must not be used after
    // finalization.
    query.release();
  }
}
