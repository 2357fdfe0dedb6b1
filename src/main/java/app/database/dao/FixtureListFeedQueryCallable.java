/*
 * Turns the fixture list table back into a FixtureListFeed for a CallableSingle. call runs the
 * held query on the DAO's database, maps the first row column by column, and closes the cursor in
 * finally. The query object is released only in finalize, so call may run again on the same
 * instance.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.MatchListConverter;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;

public final class FixtureListFeedQueryCallable implements Callable<FixtureListFeed> {
    public final FixtureListFeedDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FixtureListFeedQueryCallable(FixtureListFeedDaoImpl fixtureListFeedDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = fixtureListFeedDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final FixtureListFeed call() {
        FixtureListFeed fixtureListFeed;
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Indexes are found by column name and throw if a column is missing, so the read does
            // not depend on the order of the columns in the table.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "contestant_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "current");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "currentExternalId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "currentLegacyId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "matches");
            // Only the first row is read; with no rows, the result is null.
            if (cursor.moveToFirst()) {
                fixtureListFeed = new FixtureListFeed();
                // Each column is checked for NULL first, so a stored NULL stays null on the object
                // instead of passing through getString.
                fixtureListFeed.setContestant_id(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                fixtureListFeed.setCurrent(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                fixtureListFeed.setCurrentExternalId(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                fixtureListFeed.setCurrentLegacyId(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                // matches holds the text written by the insert adapter's toJson17, and fromJson17
                // rebuilds the list from it.
                String string = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                fixtureListFeed.setMatches(MatchListConverter.fromJson17(string));
            } else {
                fixtureListFeed = null;
            }
            return fixtureListFeed;
        } finally {
            // The cursor is closed in finally, so it is released even when a column lookup throws.
            cursor.close();
        }
    }
}
