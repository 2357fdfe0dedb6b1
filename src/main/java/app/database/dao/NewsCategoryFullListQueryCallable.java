/*
 * Maps the first row of a news-category query to a NewsCategoryFullListFeed, returned under its
 * NewsCategoryFeed type, or returns null when the query finds nothing. The items column holds JSON
 * that the owning NewsDaoImpl's converter turns into the item list. The pooled query is released
 * when this object is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.NewsItemListConverter;

import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public final class NewsCategoryFullListQueryCallable implements Callable {
  public final NewsDaoImpl dao;
  public final RoomSQLiteQuery query;

  public NewsCategoryFullListQueryCallable(NewsDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  public final Object call() throws Exception {
    final RoomDatabase database = this.dao.database;
    Cursor cursor = DBUtil.query(database, this.query, false, null);
    try {
      // All five columns must be in the result, or getColumnIndexOrThrow throws before any row is
      // read.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
      int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
      int styleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style");
      int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "items");
      NewsCategoryFeed result = null;
      if(cursor.moveToFirst()) {
        NewsCategoryFullListFeed feed = new NewsCategoryFullListFeed();
        feed.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
        feed.setCategory(cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex));
        // weight is boxed, so a NULL column stays null instead of becoming 0.
        feed.setWeight(cursor.isNull(weightIndex) ? null : cursor.getInt(weightIndex));
        feed.setStyle(cursor.isNull(styleIndex) ? null : cursor.getString(styleIndex));

        // A NULL items column is handed to fromJson as null, so the result in that case depends on
        // the converter.
        String itemsString = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);

        NewsItemListConverter out = this.dao.converter;

        feed.setItems(out.fromJson(itemsString));

        result = feed;
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  public final void finalize() {
    this.query.release();
  }

}
