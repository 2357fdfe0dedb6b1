/*
 * Maps the first row of a LineupPredictionData query to an entity, or returns null when the query
 * finds no row. Plain string columns are copied with NULL checks. The prediction and outcome
 * column pairs are rebuilt into nested objects, with the lineup JSON decoded through the owning
 * DAO's converter. The bound query goes back to Room's pool only when this object is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.LongListConverter;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Outcome;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction;

public final class LineupPredictionQueryCallable implements Callable {
  public final LineupPredictionDaoImpl dao;
  public final RoomSQLiteQuery query;

  public LineupPredictionQueryCallable(LineupPredictionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  public final Object call() throws Exception {
    final RoomDatabase database = this.dao.database;
    Cursor cursor = DBUtil.query(database, this.query, false, null);
    try {
      // All nine indexes are looked up first, so a missing column fails with
      // IllegalArgumentException before any row is read.
      int matchIdUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "match_id_user_id");
      int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int predictionLineupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_lineup");
      int predictionFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_formation");
      int outcomeLineupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_lineup");
      int outcomeFormationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_formation");
      LineupPredictionData result = null;
      // Only the first row is used, so a query that matches several rows still gives one entity.
      if(cursor.moveToFirst()) {
        LongListConverter out = this.dao.converter;

        Prediction predictionObj;
        // A nested object is created only when at least one of its two columns holds a value; if
        // both are NULL the field stays null. For example, a NULL lineup with a set formation
        // still yields a Prediction, and its lineup is whatever the converter returns for null.
        if(cursor.isNull(predictionLineupIndex) && cursor.isNull(predictionFormationIndex)) {
          predictionObj = null;
        } else {
          predictionObj = new Prediction();
          String predictionLineup = cursor.isNull(predictionLineupIndex) ? null : cursor.getString(predictionLineupIndex);
          predictionObj.setLineup(out.fromJson(predictionLineup));
          predictionObj.setFormation(cursor.isNull(predictionFormationIndex) ? null : cursor.getString(predictionFormationIndex));
        }

        Outcome outcomeObj;
        if(cursor.isNull(outcomeLineupIndex) && cursor.isNull(outcomeFormationIndex)) {
          outcomeObj = null;
        } else {
          outcomeObj = new Outcome();
          String outcomeLineup = cursor.isNull(outcomeLineupIndex) ? null : cursor.getString(outcomeLineupIndex);
          outcomeObj.setLineup(out.fromJson(outcomeLineup));
          outcomeObj.setFormation(cursor.isNull(outcomeFormationIndex) ? null : cursor.getString(outcomeFormationIndex));
        }

        LineupPredictionData feed = new LineupPredictionData();

        // The five key and id columns are strings copied as they are, and a NULL column stays
        // null.
        feed.setMatch_id_user_id(cursor.isNull(matchIdUserIdIndex) ? null : cursor.getString(matchIdUserIdIndex));
        feed.setUser_id(cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex));
        feed.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
        feed.setCid(cursor.isNull(cidIndex) ? null : cursor.getString(cidIndex));
        feed.setUid(cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex));
        feed.setPrediction(predictionObj);
        feed.setOutcome(outcomeObj);

        result = feed;
      }

      return result;
    } finally {
      cursor.close();
    }
  }

  public final void finalize() {
    // This must not run before call(), because the query it releases is the one call() executes.
    this.query.release();
  }

}
