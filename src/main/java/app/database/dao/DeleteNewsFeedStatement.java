/*
 * A shared DELETE that removes the NewsFeed row whose id equals the single parameter. The caller
 * binds that parameter at index 1 before executing the statement.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class DeleteNewsFeedStatement extends SharedSQLiteStatement {
  public DeleteNewsFeedStatement(WbaDatabase database) {
    super(database);
  }

  public final String createQuery() {
    final StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM NewsFeed WHERE id = (?)");
    return builder.toString();
  }
}
