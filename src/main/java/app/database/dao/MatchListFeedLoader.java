/*
 * Executes a bound Room query and maps the first returned row to a MatchListFeed, returning null
 * when the result is empty. The owning MatchListFeedDaoImpl supplies the database and the
 * converter that turns the stored matches text back into objects. The query is released only in
 * finalize, so call() can run repeatedly with the same bound arguments.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

public final class MatchListFeedLoader implements Callable<MatchListFeed> {
    public final RoomSQLiteQuery query;
    public final MatchListFeedDaoImpl owner;

    public MatchListFeedLoader(MatchListFeedDaoImpl dao, RoomSQLiteQuery query) {
        this.owner = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final MatchListFeed call() throws Exception {
        final MatchListFeed result;
        final Cursor _cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // Columns are located by name. If any of the three is missing, getColumnIndexOrThrow
            // throws before a row is read.
            final int _cursorIndexOfMatchListDate = CursorUtil.getColumnIndexOrThrow(_cursor, "matchList_date");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "matches");
            // Only the first row is mapped. An empty cursor gives a null result.
            if (_cursor.moveToFirst()) {
                final MatchListFeed _result = new MatchListFeed();
                final String _tmpMatchList_date;
                if (_cursor.isNull(_cursorIndexOfMatchListDate)) {
                    _tmpMatchList_date = null;
                } else {
                    _tmpMatchList_date = _cursor.getString(_cursorIndexOfMatchListDate);
                }
                _result.setMatchList_date(_tmpMatchList_date);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfMatches)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMatches);
                }
                // matches is stored as one text column and parsed by the owner's
                // matchListConverter. A NULL column reaches the converter as null.
                _result.setMatches(owner.matchListConverter.fromJson(_tmp));
                result = _result;
            } else {
                result = null;
            }
        } finally {
            // Closed in finally so the cursor is freed even when parsing throws.
            _cursor.close();
        }
        return result;
    }
}
