/*
 * Turns one EventTimelineFeed into the five parameters of a Room INSERT OR REPLACE on the
 * EventTimelineFeed table. Room's EntityInsertionAdapter prepares the statement from createQuery
 * and calls bind once for each entity it inserts.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.Json;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

/** Binds an EventTimelineFeed into an INSERT OR REPLACE; its content reference is stored as JSON. */
public final class EventTimelineInsertionAdapter extends EntityInsertionAdapter<EventTimelineFeed> {
  public final EventTimelineDaoImpl dao;

  public EventTimelineInsertionAdapter(EventTimelineDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // Placeholders 1 to 5 follow the column order written here, and bind must use the same
    // indices. On a constraint conflict the old row is replaced instead of the insert failing.
    return "INSERT OR REPLACE INTO `EventTimelineFeed` (`nid`,`title`,`type`,`fieldCcPublishDate`,`fieldCcContentReference`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EventTimelineFeed value) {
    // Nid and publish date are boxed Longs, so a null is bound as SQL NULL; unboxing it for
    // bindLong would throw.
    if (value.getNid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getNid());
    }
    AuthDaoImpl.bindString(stmt, 2, value.getTitle());
    AuthDaoImpl.bindString(stmt, 3, value.getType());
    if (value.getFieldCcPublishDate() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getFieldCcPublishDate());
    }
    AuthDaoImpl.bindString(stmt, 5, Json.toJson(value.getFieldCcContentReference()));
  }
}
