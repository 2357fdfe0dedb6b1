/*
 * Supplies a shared Room statement that deletes the PollEntity rows whose pollid equals the value
 * bound at placeholder 1; all other rows stay untouched.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class PollEntityDeleteByIdStatement extends SharedSQLiteStatement {
    public PollEntityDeleteByIdStatement(WbaDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM PollEntity WHERE pollid = (?)";
    }
}
