/*
 * Runs a prepared single-row SELECT against the DAO's database and maps the first row into an
 * EventCommentaryFeed, or returns null when no row matches. EventCommentaryFeedDaoImpl builds and
 * binds the query and hands it, with itself, to this callable. The callable reads the DAO's
 * database and events converter. The columns flattened with the event_match_ prefix are rebuilt
 * into a nested Event_Match, and the pooled query is released only in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event_Match;

public final class EventCommentaryFeedCallable implements Callable<EventCommentaryFeed> {
  /**
   * Gives access to the database to query and the converter for the events column.
   */
  public final EventCommentaryFeedDaoImpl dao;

  /**
   * Already bound by the DAO; it is not rebound here, so every call runs the same arguments.
   */
  public final RoomSQLiteQuery query;

  public EventCommentaryFeedCallable(EventCommentaryFeedDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public EventCommentaryFeed call() throws Exception {
    // The cursor is read directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Indexes are looked up by name once; getColumnIndexOrThrow throws if the result lacks a
      // column, so a schema mismatch fails here and not later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
      final int _cursorIndexOfMatchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_match_matchStatus");
      final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "event_match_isLive");
      final EventCommentaryFeed _result;
      // Only the first row is read, and any further rows are ignored; an empty result leaves the
      // feed null.
      if(_cursor.moveToFirst()) {
        final Event_Match _tmpEvent_match;
        // The Event_Match object is built unless both prefixed columns are NULL; for example, a
        // status of "FT" with isLive NULL still gives an object whose isLive is null.
        if (! (_cursor.isNull(_cursorIndexOfMatchStatus) && _cursor.isNull(_cursorIndexOfIsLive))) {
          _tmpEvent_match = new Event_Match();
          final String _tmpMatchStatus;
          if (_cursor.isNull(_cursorIndexOfMatchStatus)) {
            _tmpMatchStatus = null;
          } else {
            _tmpMatchStatus = _cursor.getString(_cursorIndexOfMatchStatus);
          }
          _tmpEvent_match.setMatchStatus(_tmpMatchStatus);
          final Boolean _tmpIsLive;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsLive)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsLive);
          }
          if (_tmp == null) {
            _tmpIsLive = null;
          } else {
            // SQLite stores the flag as an integer: 0 becomes false, any other value such as 1
            // becomes true, and NULL stays null.
            _tmpIsLive = _tmp != 0;
          }
          _tmpEvent_match.setIsLive(_tmpIsLive);
        }  else  {
          _tmpEvent_match = null;
        }
        _result = new EventCommentaryFeed();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEvents)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEvents);
        }
        // A NULL events column reaches the converter as null.
        _result.setEvents(dao.__events_Converter.fromJson(_tmp_1));
        _result.setEvent_match(_tmpEvent_match);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // This returns the pooled query to Room's pool once the callable is collected, so the bound
    // query stays usable for every call until then.
    query.release();
  }
}
