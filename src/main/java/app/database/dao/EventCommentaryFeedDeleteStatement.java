package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

/** Deletes the commentary of one match by its id. */
public final class EventCommentaryFeedDeleteStatement extends SharedSQLiteStatement {
  public EventCommentaryFeedDeleteStatement(WbaDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM EventCommentaryFeed WHERE id = ?";
  }
}
