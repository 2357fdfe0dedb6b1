/*
 * Runs the prepared players feed query and maps only the first row to a PlayersFeed, or returns
 * null when there is none. The person column is decoded through the DAO's person converter. The
 * DAO binds the query before handing it over, and the pooled query is released in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed;

public final class PlayersFeedCallable implements Callable<PlayersFeed> {
  public final PlayersFeedDaoImpl dao;

  public final RoomSQLiteQuery query;

  public PlayersFeedCallable(PlayersFeedDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public PlayersFeed call() throws Exception {
    // The cursor is read directly rather than copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
    try {
      // Throws here if either column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "person");
      final PlayersFeed _result;
      // Only the first row is used; any later rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PlayersFeed();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPerson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPerson);
        }
        // A NULL person column reaches the converter as null.
        _result.setPerson(dao.__personConverter.fromJson(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed even when the converter throws.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    query.release();
  }
}
