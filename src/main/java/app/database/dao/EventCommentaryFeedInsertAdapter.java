/*
 * Writes one commentary feed per row, with the events turned to text by the dao's converter and
 * the match state flattened into two columns.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event_Match;

/**
 * Binds an EventCommentaryFeed into an INSERT OR REPLACE; the events are stored as JSON and the
 * embedded match state under the event_match_ prefix.
 */
public final class EventCommentaryFeedInsertAdapter extends EntityInsertionAdapter<EventCommentaryFeed> {
  public final EventCommentaryFeedDaoImpl dao;

  public EventCommentaryFeedInsertAdapter(EventCommentaryFeedDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `EventCommentaryFeed` (`id`,`events`,`event_match_matchStatus`,`event_match_isLive`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EventCommentaryFeed value) {
    AuthDaoImpl.bindString(stmt, 1, value.getId());
    // The converter lives on the dao passed to the constructor, which is why the adapter keeps
    // that reference.
    AuthDaoImpl.bindString(stmt, 2, dao.__events_Converter.toJson(value.getEvents()));
    final Event_Match match = value.getEvent_match();
    // A missing match binds NULL to both match columns and returns early, which also keeps the
    // getters below from running on null.
    if (match == null) {
      stmt.bindNull(3);
      stmt.bindNull(4);
      return;
    }
    AuthDaoImpl.bindString(stmt, 3, match.getMatchStatus());
    // isLive becomes 1 or 0, or NULL when unknown.
    if (match.getIsLive() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, match.getIsLive() ? 1 : 0);
    }
  }
}
