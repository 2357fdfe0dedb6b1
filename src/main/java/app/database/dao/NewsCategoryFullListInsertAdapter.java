/*
 * Binds a NewsCategoryFullListFeed into an INSERT OR REPLACE on its own table. It uses the same
 * five columns and the same item converter as the category feed adapter, so both tables store
 * items in one text format. The adapter is built with a NewsDaoImpl and the database.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.NewsItemListConverter;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public final class NewsCategoryFullListInsertAdapter extends EntityInsertionAdapter {
    public final NewsDaoImpl converter;

    public NewsCategoryFullListInsertAdapter(NewsDaoImpl newsDaoImpl, WbaDatabase wbaDatabase) {
        super(wbaDatabase);
        this.converter = newsDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        NewsCategoryFullListFeed newsCategoryFullListFeed = (NewsCategoryFullListFeed) obj;
        // Absent fields are bound as NULL, which keeps placeholder i matched to the i-th column
        // named in createQuery.
        if (newsCategoryFullListFeed.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, newsCategoryFullListFeed.getId());
        }
        if (newsCategoryFullListFeed.getCategory() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, newsCategoryFullListFeed.getCategory());
        }
        if (newsCategoryFullListFeed.getWeight() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            // weight widens from Integer to long; for example, 7 binds as 7L, and a null weight
            // stays NULL rather than 0.
            supportSQLiteStatement.bindLong(3, newsCategoryFullListFeed.getWeight().intValue());
        }
        if (newsCategoryFullListFeed.getStyle() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, newsCategoryFullListFeed.getStyle());
        }
        List<Item> items = newsCategoryFullListFeed.getItems();
        // The items become one text value through the shared converter; a null result is bound as
        // NULL.
        String json = NewsItemListConverter.toJson(items);
        if (json == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, json);
        }
    }

    @Override
    public final String createQuery() {
        // On a conflict the stored row is replaced, so a repeated insertFullList overwrites the
        // earlier list instead of failing.
        return "INSERT OR REPLACE INTO `NewsCategoryFullListFeed` (`id`,`category`,`weight`,`style`,`items`) VALUES (?,?,?,?,?)";
    }
}
