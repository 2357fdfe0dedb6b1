/*
 * Supplies Room a reusable compiled statement that deletes every row of MetaConfigurationFeed; it
 * takes no bound arguments.
 */
package app.database.feed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllMetaconfigurationStatement extends SharedSQLiteStatement {
  public DeleteAllMetaconfigurationStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM MetaConfigurationFeed ";
    return _query;
  }
}
