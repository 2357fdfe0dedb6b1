/*
 * Fills the ContentFeed INSERT OR REPLACE with one entity's fields in column order, turning each
 * null into SQL NULL and reusing AuthDaoImpl.bindString for text.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.converters.FeedItemListConverter;
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed;

/** Binds a ContentFeed into an INSERT OR REPLACE; the feed items are stored as JSON. */
public final class ContentFeedInsertAdapter extends EntityInsertionAdapter<ContentFeed> {
  public final ContentFeedDaoImpl dao;

  public ContentFeedInsertAdapter(ContentFeedDaoImpl dao, WbaDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The eleven columns here fix the placeholder positions that bind uses, from 1 for id through
    // 11 for uuid.
    return "INSERT OR REPLACE INTO `ContentFeed` (`id`,`changed`,`created`,`fieldCcFeedItems`,`fieldCcMachineName`,`langcode`,`name`,`status`,`type`,`userId`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContentFeed value) {
    // Nullable Long fields need the explicit null branch, because bindLong takes a primitive.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    if (value.getChanged() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.getChanged());
    }
    if (value.getCreated() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getCreated());
    }
    // The item list becomes JSON text through FeedItemListConverter; if that returns null, column
    // 4 gets NULL.
    final String _tmp = FeedItemListConverter.fromList(value.getFieldCcFeedItems());
    AuthDaoImpl.bindString(stmt, 4, _tmp);
    AuthDaoImpl.bindString(stmt, 5, value.getFieldCcMachineName());
    AuthDaoImpl.bindString(stmt, 6, value.getLangcode());
    AuthDaoImpl.bindString(stmt, 7, value.getName());
    // The Boolean status is stored as 1 or 0, and null is kept as NULL rather than read as false.
    if (value.getStatus() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, value.getStatus() ? 1 : 0);
    }
    AuthDaoImpl.bindString(stmt, 9, value.getType());
    AuthDaoImpl.bindString(stmt, 10, value.getUserId());
    AuthDaoImpl.bindString(stmt, 11, value.getUuid());
  }
}
