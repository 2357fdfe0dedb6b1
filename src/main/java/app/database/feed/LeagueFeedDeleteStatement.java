/*
 * Provides the reusable Room statement that deletes the LeagueFeed row whose id is bound to its
 * single parameter.
 */
package app.database.feed;

import androidx.room.SharedSQLiteStatement;

import othermedia.android.clubcast_lib.fensatro_database.ClubcastDatabaseBase;

public final class LeagueFeedDeleteStatement extends SharedSQLiteStatement {
  public LeagueFeedDeleteStatement(ClubcastDatabaseBase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE  FROM LeagueFeed WHERE id = (?)";
    return _query;
  }
}
