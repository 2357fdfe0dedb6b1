/*
 * A shared Room statement that deletes LineupPredictionData rows. Callers bind the match id at
 * index 1 and the uid value at index 2 before executing it.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

/** Deletes one user's lineup prediction for one match. */
public final class LineupPredictionDeleteStatement extends SharedSQLiteStatement {
  public LineupPredictionDeleteStatement(WbaDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE  FROM LineupPredictionData WHERE id = (?) AND uid =(?)";
  }
}
