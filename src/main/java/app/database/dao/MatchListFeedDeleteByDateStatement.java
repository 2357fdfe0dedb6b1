/*
 * Supplies a shared Room statement that deletes the MatchListFeed rows whose matchList_date equals
 * the value bound at placeholder 1; other dates stay untouched.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class MatchListFeedDeleteByDateStatement extends SharedSQLiteStatement {
    public MatchListFeedDeleteByDateStatement(WbaDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM MatchListFeed  WHERE matchList_date = (?)";
    }
}
