/*
 * Rebuilds a single Match from a prepared query on the Match table. The matchInfo and liveData
 * JSON columns are parsed into the constructor's arguments, and the id column is set afterwards.
 * The query is released in finalize rather than after each call.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;

/** Reads the first Match row of the bound query, or null. */
public final class MatchQueryCallable implements Callable<Match> {
    public final MatchDaoImpl dao;
    public final RoomSQLiteQuery query;

    public MatchQueryCallable(MatchDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Match call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Indices are resolved before the cursor moves, so a missing column throws even when
            // the result is empty.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int matchInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchInfo");
            final int liveDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liveData");
            // Rows after the first are never looked at.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A NULL JSON column passes null into Json.fromJson instead of calling getString on
            // it.
            final Match match = new Match(
                    Json.<MatchInfo>fromJson(cursor.isNull(matchInfoIndex) ? null : cursor.getString(matchInfoIndex), MatchInfo.class),
                    Json.<LiveData>fromJson(cursor.isNull(liveDataIndex) ? null : cursor.getString(liveDataIndex), LiveData.class));
            match.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
            return match;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
