/*
 * Writes LineupPredictionData rows for Room's EntityInsertionAdapter. bind spreads the entity over
 * nine parameters: first the five plain string fields, then the nested prediction and outcome,
 * each as a lineup and a formation. Lineups go through the DAO's shared converter, and
 * LineupPredictionsByUserQueryCallable reads them back with that same converter.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Outcome;
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction;

/**
 * Binds a LineupPredictionData into an INSERT OR REPLACE and flattens prediction and outcome into
 * their own columns; each lineup is stored as JSON.
 */
public final class LineupPredictionInsertAdapter extends EntityInsertionAdapter<LineupPredictionData> {
  public final LineupPredictionDaoImpl dao;

  public LineupPredictionInsertAdapter(LineupPredictionDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `LineupPredictionData` (`match_id_user_id`,`user_id`,`id`,`cid`,`uid`,`prediction_lineup`,`prediction_formation`,`outcome_lineup`,`outcome_formation`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LineupPredictionData value) {
    AuthDaoImpl.bindString(stmt, 1, value.getMatch_id_user_id());
    AuthDaoImpl.bindString(stmt, 2, value.getUser_id());
    AuthDaoImpl.bindString(stmt, 3, value.getId());
    AuthDaoImpl.bindString(stmt, 4, value.getCid());
    AuthDaoImpl.bindString(stmt, 5, value.getUid());
    // A missing prediction binds NULL in both of its columns. On read, both columns being NULL is
    // what leaves prediction unset.
    final Prediction prediction = value.getPrediction();
    AuthDaoImpl.bindString(stmt, 6, prediction == null ? null : dao.converter.toJson(prediction.getLineup()));
    AuthDaoImpl.bindString(stmt, 7, prediction == null ? null : prediction.getFormation());
    final Outcome outcome = value.getOutcome();
    // Outcome follows the same rule: a null outcome puts NULL in both its lineup and formation
    // columns.
    AuthDaoImpl.bindString(stmt, 8, outcome == null ? null : dao.converter.toJson(outcome.getLineup()));
    AuthDaoImpl.bindString(stmt, 9, outcome == null ? null : outcome.getFormation());
  }
}
