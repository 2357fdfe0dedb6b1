/*
 * Shared, reusable statement that deletes Match rows whose id equals its single parameter, which
 * sits at index 1.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class MatchDeleteStatement extends SharedSQLiteStatement {
  public MatchDeleteStatement(WbaDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM Match  WHERE id = (?)";
    return _query;
  }
}
