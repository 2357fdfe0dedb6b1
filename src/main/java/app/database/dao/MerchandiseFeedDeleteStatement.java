/*
 * Shared Room statement that empties the MerchandiseFeed table; createQuery supplies the SQL that
 * Room compiles once and reuses on each execution.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class MerchandiseFeedDeleteStatement extends SharedSQLiteStatement {
    public MerchandiseFeedDeleteStatement(WbaDatabase wbaDatabase) {
        super(wbaDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM MerchandiseFeed ";
    }
}
