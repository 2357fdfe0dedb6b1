/*
 * Runs a prepared Room query and turns the first row of its cursor into one EventTickerFeed, or
 * null when no row comes back. The DAO builds and binds the RoomSQLiteQuery, then hands it here
 * together with itself, so this loader can reach the database and the ticker list converter.
 * Nothing is read until call() is invoked. The query goes back to Room's pool only when this
 * loader is finalized, so call() can run more than once on the same bound arguments.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.FieldTicker;

public final class EventTickerFeedLoader implements Callable<EventTickerFeed> {
    /**
     * Bound query, kept for every call() and released only in finalize.
     */
    public final RoomSQLiteQuery query;
    public final EventTickerFeedDaoImpl owner;

    public EventTickerFeedLoader(EventTickerFeedDaoImpl dao, RoomSQLiteQuery query) {
        this.owner = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Hands the query back to Room's pool when the loader is garbage collected rather than
        // after each call, so repeated calls reuse the same bound arguments.
        query.release();
    }

    @Override
    public final EventTickerFeed call() throws Exception {
        final EventTickerFeed result;
        // Queries the owner's database without copying the cursor (false) and without a
        // cancellation signal (null).
        final Cursor _cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws rather than reading the wrong field, so the SELECT must return all
            // nine names.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfDefaultLangcode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLangcode");
            final int _cursorIndexOfFieldThemeColour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThemeColour");
            final int _cursorIndexOfFieldTicker = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTicker");
            final int _cursorIndexOfLangcode = CursorUtil.getColumnIndexOrThrow(_cursor, "langcode");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            // Only the first row is used and any further rows are ignored. An empty result yields
            // null rather than an exception.
            if (_cursor.moveToFirst()) {
                final EventTickerFeed _result = new EventTickerFeed();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final Integer _tmpCreated;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreated = null;
                } else {
                    // created is read with getInt, giving the Integer that setCreated takes, while
                    // id above is read as a long.
                    _tmpCreated = _cursor.getInt(_cursorIndexOfCreated);
                }
                _result.setCreated(_tmpCreated);
                final Boolean _tmpDefaultLangcode;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfDefaultLangcode)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfDefaultLangcode);
                }
                // Any non-zero stored value maps to true, zero to false and NULL to null; for
                // example, a stored 2 also reads as true.
                _tmpDefaultLangcode = _tmp == null ? null : _tmp != 0;
                _result.setDefaultLangcode(_tmpDefaultLangcode);
                final String _tmpFieldThemeColour;
                if (_cursor.isNull(_cursorIndexOfFieldThemeColour)) {
                    _tmpFieldThemeColour = null;
                } else {
                    _tmpFieldThemeColour = _cursor.getString(_cursorIndexOfFieldThemeColour);
                }
                _result.setFieldThemeColour(_tmpFieldThemeColour);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFieldTicker)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFieldTicker);
                }
                // The raw JSON text, which is null when the column is NULL, goes to the DAO's
                // converter to rebuild the ticker list. What comes back for null depends on that
                // converter.
                final List<FieldTicker> _tmpFieldTicker = owner.tickerListConverter.fromJson(_tmp_1);
                _result.setFieldTicker(_tmpFieldTicker);
                final String _tmpLangcode;
                if (_cursor.isNull(_cursorIndexOfLangcode)) {
                    _tmpLangcode = null;
                } else {
                    _tmpLangcode = _cursor.getString(_cursorIndexOfLangcode);
                }
                _result.setLangcode(_tmpLangcode);
                final Boolean _tmpStatus;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = _tmp_2 == null ? null : _tmp_2 != 0;
                _result.setStatus(_tmpStatus);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                _result.setUuid(_tmpUuid);
                result = _result;
            } else {
                result = null;
            }
        } finally {
            // Closed in finally, so the cursor is freed even when a column lookup or the converter
            // throws. The exception still reaches whoever invoked call().
            _cursor.close();
        }
        return result;
    }
}
