/*
 * Shared, reusable statement deleting PlayersFeed rows whose id equals the parameter at index 1;
 * PlayersFeedDaoImpl binds it, runs it and releases it.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class PlayersFeedDeleteStatement extends SharedSQLiteStatement {
  public PlayersFeedDeleteStatement(WbaDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM PlayersFeed  WHERE id = (?)";
    return _query;
  }
}
