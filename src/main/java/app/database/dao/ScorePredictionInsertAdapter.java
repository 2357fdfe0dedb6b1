/*
 * Writes ScorePredictionData rows with INSERT OR REPLACE, flattening the nested prediction and
 * outcome objects into six columns. EntityInsertionAdapter compiles createQuery once and calls
 * bind for each entity. bind must therefore fill all eleven placeholders in the order given by the
 * column list.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Outcome;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction;
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

public final class ScorePredictionInsertAdapter extends EntityInsertionAdapter<ScorePredictionData> {



  public ScorePredictionInsertAdapter(WbaDatabase database) {
    super(database);
  }

  public final String createQuery() {
    // OR REPLACE deletes any existing row that clashes on a unique or primary key before
    // inserting, so saving a prediction again overwrites it.
    return "INSERT OR REPLACE INTO `ScorePredictionData` (`match_id_user_id`,`user_id`,`id`,`cid`,`uid`,`prediction_home`,`prediction_away`,`prediction_winner`,`outcome_home`,`outcome_away`,`outcome_winner`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Placeholders 1 to 5 are the key and id strings, 6 to 8 the prediction and 9 to 11 the outcome.
   * Any null value is bound as SQL NULL.
   */
  public final void bind(SupportSQLiteStatement stmt, ScorePredictionData value) {
    if(value.getMatch_id_user_id() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getMatch_id_user_id());
    }

    if(value.getUser_id() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUser_id());
    }

    if(value.getId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getId());
    }

    if(value.getCid() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getCid());
    }

    if(value.getUid() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUid());
    }

    Prediction predictionObj = value.getPrediction();
    // A missing Prediction still binds NULL to all three of its slots, so every placeholder gets a
    // value. For example, a null prediction with outcome home 3 and away 1 binds NULL at 6 to 8, 3
    // at 9 and 1 at 10.
    if(predictionObj != null) {
      if(predictionObj.getHome() == null) {
        stmt.bindNull(6);
      } else {
        // Scores are Integer objects bound as SQLite integers through bindLong.
        stmt.bindLong(6, predictionObj.getHome().intValue());
      }

      if(predictionObj.getAway() == null) {
        stmt.bindNull(7);
      } else {
        stmt.bindLong(7, predictionObj.getAway().intValue());
      }

      if(predictionObj.getWinner() == null) {
        stmt.bindNull(8);
      } else {
        stmt.bindString(8, predictionObj.getWinner());
      }
    } else {
      stmt.bindNull(6);
      stmt.bindNull(7);
      stmt.bindNull(8);
    }

    Outcome outcomeObj = value.getOutcome();
    if(outcomeObj != null) {
      if(outcomeObj.getHome() == null) {
        stmt.bindNull(9);
      } else {
        stmt.bindLong(9, outcomeObj.getHome().intValue());
      }

      if(outcomeObj.getAway() == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindLong(10, outcomeObj.getAway().intValue());
      }

      if(outcomeObj.getWinner() == null) {
        stmt.bindNull(11);
      } else {
        stmt.bindString(11, outcomeObj.getWinner());
      }
    } else {
      stmt.bindNull(9);
      stmt.bindNull(10);
      stmt.bindNull(11);
    }

  }
}
