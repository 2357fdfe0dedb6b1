/*
 * A shared DELETE with no arguments that empties the ContentFeed table. SharedSQLiteStatement
 * compiles the createQuery text once and reuses it across acquire calls.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class DeleteContentFeedStatement extends SharedSQLiteStatement {
  public DeleteContentFeedStatement(WbaDatabase database) {
    super(database);
  }

  public final String createQuery() {
    final StringBuilder builder = new StringBuilder();
    builder.append("DELETE  FROM ContentFeed ");
    return builder.toString();
  }
}
