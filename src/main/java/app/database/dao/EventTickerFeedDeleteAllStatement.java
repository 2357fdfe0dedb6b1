/*
 * Supplies a shared Room statement that deletes every EventTickerFeed row; the query has no
 * placeholders, so callers bind nothing before executing it.
 */
package app.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class EventTickerFeedDeleteAllStatement extends SharedSQLiteStatement {
    public EventTickerFeedDeleteAllStatement(WbaDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM EventTickerFeed ";
    }
}
