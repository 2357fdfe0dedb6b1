/*
 * A shared DELETE for one ScorePredictionData row, matched on id at parameter 1 and uid at
 * parameter 2. Both parameters must be bound before the statement is executed.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class DeleteScorePredictionStatement extends SharedSQLiteStatement {
  public DeleteScorePredictionStatement(WbaDatabase database) {
    super(database);
  }

  public final String createQuery() {
    final StringBuilder builder = new StringBuilder();
    builder.append("DELETE  FROM ScorePredictionData WHERE id = (?) AND uid =(?)");
    return builder.toString();
  }
}
