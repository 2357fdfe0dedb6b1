/*
 * A reusable Room statement that deletes every row of EventTimelineFeed; Room compiles the
 * createQuery SQL once and shares it between executions.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class EventTimelineFeedDeleteStatement extends SharedSQLiteStatement {
    public EventTimelineFeedDeleteStatement(WbaDatabase wbaDatabase) {
        super(wbaDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM EventTimelineFeed ";
    }
}
