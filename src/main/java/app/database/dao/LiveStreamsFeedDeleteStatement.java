/*
 * A shared Room statement that deletes every LiveStreamsFeed row. It takes no bind arguments, so
 * it can be executed as soon as it is acquired.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

/** Empties the live streams cache. */
public final class LiveStreamsFeedDeleteStatement extends SharedSQLiteStatement {
  public LiveStreamsFeedDeleteStatement(WbaDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM LiveStreamsFeed ";
  }
}
