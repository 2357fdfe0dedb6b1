/*
 * Maps every row of a news-category query to a NewsCategoryFeed and returns them as a list in
 * cursor order. Each column is copied with a NULL check, and the items JSON is decoded through the
 * owning NewsDaoImpl's converter. The pooled query is released when this object is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.NewsItemListConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

public final class NewsCategoryListQueryCallable implements Callable {
  public final NewsDaoImpl dao;
  public final RoomSQLiteQuery query;

  public NewsCategoryListQueryCallable(NewsDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  public final Object call() throws Exception {
    final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
      int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
      int styleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style");
      int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "items");
      // The list is sized from the row count. An empty result returns an empty list, never null.
      ArrayList list = new ArrayList(cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row starting with the
      // first. For example, three rows give three feeds.
      while(cursor.moveToNext()){
      NewsCategoryFeed feed = new NewsCategoryFeed();

          // One local is reused for every string column and reset before each use. It holds id,
          // then category and style, then the items JSON.
          String itemsStirng = null;
          if(cursor.isNull(idIndex)) {
            itemsStirng = null;
          } else {
            itemsStirng = cursor.getString(idIndex);
          }

          feed.setId(itemsStirng);

          itemsStirng = null;
          if(cursor.isNull(categoryIndex)) {
            itemsStirng = null;
          } else {
            itemsStirng = cursor.getString(categoryIndex);
          }

          feed.setCategory(itemsStirng);

          // weight stays a boxed Integer, so a NULL column is kept as null rather than 0.
          Integer weightInt = null;
          if(cursor.isNull(weightIndex)) {
            weightInt = null;
          } else {
            weightInt = cursor.getInt(weightIndex);
          }

          feed.setWeight(weightInt);

          itemsStirng = null;
          if(cursor.isNull(styleIndex)) {
            itemsStirng = null;
          } else {
            itemsStirng = cursor.getString(styleIndex);
          }

          feed.setStyle(itemsStirng);

          itemsStirng = null;
          if(cursor.isNull(itemsIndex)) {
            itemsStirng = null;
          } else {
            itemsStirng = cursor.getString(itemsIndex);
          }

          NewsItemListConverter out = this.dao.converter;

          feed.setItems(out.fromJson(itemsStirng));

          list.add(feed);
      }

      return list;
    } finally {
      cursor.close();
    }
  }

  public final void finalize() {
    this.query.release();
  }

}
