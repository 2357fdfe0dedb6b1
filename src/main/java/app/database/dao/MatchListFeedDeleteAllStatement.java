/*
 * Supplies a shared Room statement that deletes every MatchListFeed row; the query has no
 * placeholders, so nothing needs binding before execution.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class MatchListFeedDeleteAllStatement extends SharedSQLiteStatement {
    public MatchListFeedDeleteAllStatement(WbaDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM MatchListFeed ";
    }
}
