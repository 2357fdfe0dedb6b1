/*
 * Gives the SQL for the shared statement that deletes every FixtureListFeed row; the superclass
 * compiles it and lends it through acquire and release.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class FixtureListFeedDeleteStatement extends SharedSQLiteStatement {
    public FixtureListFeedDeleteStatement(WbaDatabase wbaDatabase) {
        super(wbaDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM FixtureListFeed ";
    }
}
