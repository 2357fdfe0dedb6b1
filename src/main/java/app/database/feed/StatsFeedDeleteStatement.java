/*
 * Supplies Room the reusable compiled statement that deletes the StatsFeed row whose id is bound
 * to its one parameter.
 */
package app.database.feed;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class StatsFeedDeleteStatement extends SharedSQLiteStatement {
  public StatsFeedDeleteStatement(WbaDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM StatsFeed WHERE id = (?)";
    return _query;
  }
}
