/*
 * Writes NewsCategoryFeed rows through Room's insertion adapter. createQuery supplies an INSERT OR
 * REPLACE over five columns, and bind copies one feed into the placeholders, so a conflicting row
 * is replaced. The adapter is built with a NewsDaoImpl and the database, and keeps the NewsDaoImpl
 * it was given.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.NewsItemListConverter;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

public final class NewsCategoryFeedInsertAdapter extends EntityInsertionAdapter {
    public final NewsDaoImpl converter;

    public NewsCategoryFeedInsertAdapter(NewsDaoImpl newsDaoImpl, WbaDatabase wbaDatabase) {
        super(wbaDatabase);
        this.converter = newsDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        NewsCategoryFeed newsCategoryFeed = (NewsCategoryFeed) obj;
        // Every absent field is bound as SQL NULL. Bind indexes follow the column order in
        // createQuery, starting at 1.
        if (newsCategoryFeed.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, newsCategoryFeed.getId());
        }
        if (newsCategoryFeed.getCategory() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, newsCategoryFeed.getCategory());
        }
        if (newsCategoryFeed.getWeight() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            // weight is an Integer widened to long; for example, a weight of 3 binds as 3L, and a
            // null weight stays NULL rather than becoming 0.
            supportSQLiteStatement.bindLong(3, newsCategoryFeed.getWeight().intValue());
        }
        if (newsCategoryFeed.getStyle() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, newsCategoryFeed.getStyle());
        }
        List<Item> items = newsCategoryFeed.getItems();
        // The item list is stored as one text column through NewsItemListConverter. If toJson
        // returns null, the column is left NULL.
        String json = NewsItemListConverter.toJson(items);
        if (json == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, json);
        }
    }

    @Override
    public final String createQuery() {
        // The column list and the bind indexes must change together, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `NewsCategoryFeed` (`id`,`category`,`weight`,`style`,`items`) VALUES (?,?,?,?,?)";
    }
}
