/*
 * Reads and writes the news cache across three tables: NewsCategoryFeed, NewsCategoryFullListFeed
 * and NewsFeed. Each insert goes through a Room insertion adapter inside its own transaction. The
 * three deletes share execute, which binds an id for the two keyed statements. The reads build a
 * query, bind the id with AuthDaoImpl.bindArg, and return a CallableSingle whose callable runs the
 * query later. NewsFeed rows hold the whole story as JSON in feed, and getNewsById parses it back
 * and then overrides its id from the id column.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Json;
import app.converters.NewsItemListConverter;
import app.rx.CallableSingle;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

/**
 * The news cache: the category list, each category's full list (by id) and single stories (by id,
 * the story kept as JSON).
 */
public final class NewsDaoImpl implements NewsDao {
    public final RoomDatabase database;

    public final NewsItemListConverter converter = new NewsItemListConverter();

    public final NewsCategoryFeedInsertAdapter categoryAdapter;

    public final NewsCategoryFullListInsertAdapter fullListAdapter;

    /**
     * Defined inline in the constructor. It writes the id and the whole NewsFeed as JSON into two
     * columns.
     */
    public final EntityInsertionAdapter<NewsFeed> newsAdapter;

    /**
     * Takes no arguments; execute recognises this statement by identity and binds nothing for it.
     */
    public final SharedSQLiteStatement deleteCategoriesStatement;

    /**
     * Deletes one category's full list; execute binds the id at index 1.
     */
    public final SharedSQLiteStatement deleteFullListStatement;

    public final DeleteNewsFeedStatement deleteNewsStatement;

    public NewsDaoImpl(WbaDatabase database) {
        this.database = database;
        this.categoryAdapter = new NewsCategoryFeedInsertAdapter(this, database);
        this.fullListAdapter = new NewsCategoryFullListInsertAdapter(this, database);
        // Because the whole value is serialised, the id is stored both in its own column and
        // inside the JSON.
        this.newsAdapter = new EntityInsertionAdapter<NewsFeed>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `NewsFeed` (`id`,`feed`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsFeed value) {
                AuthDaoImpl.bindString(stmt, 1, value.getId());
                AuthDaoImpl.bindString(stmt, 2, Json.toJson(value));
            }
        };
        this.deleteCategoriesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM NewsCategoryFeed";
            }
        };
        this.deleteFullListStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM NewsCategoryFullListFeed WHERE id = (?)";
            }
        };
        this.deleteNewsStatement = new DeleteNewsFeedStatement(database);
    }

    @Override
    public CallableSingle getFullListById(String id) {
        // The id is bound before the query is wrapped, so the callable only has to run it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NewsCategoryFullListFeed WHERE id = (?)", 1);
        AuthDaoImpl.bindArg(_statement, id);
        return new CallableSingle<>(new NewsCategoryFullListQueryCallable(this, _statement));
    }

    @Override
    public CallableSingle getNewsById(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NewsFeed WHERE id = (?)", 1);
        AuthDaoImpl.bindArg(_statement, id);
        // The anonymous callable keeps _statement and releases it in its own finalize, so the
        // bound query stays available for as long as the callable can run.
        return new CallableSingle<>(new Callable<NewsFeed>() {
            @Override
            public NewsFeed call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int feedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed");
                    // No row for the id returns null.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    NewsFeed feed = Json.fromJson(cursor.isNull(feedIndex) ? null : cursor.getString(feedIndex), NewsFeed.class);
                    // If the feed column is NULL or parses to null, an empty NewsFeed still comes
                    // back with its id set, so a stored row never reads as missing.
                    if (feed == null) {
                        feed = new NewsFeed();
                    }
                    // The id column wins over any id inside the JSON.
                    feed.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                    return feed;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertCategories(List<NewsCategoryFeed> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in within one transaction, so if any element fails, none of them
            // is committed.
            categoryAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertFullList(NewsCategoryFullListFeed feed) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            fullListAdapter.insert(feed);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertNews(NewsFeed newsFeed) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            newsAdapter.insert(newsFeed);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteCategories() {
        // Passes null, but no argument is bound for the category delete, so the id is ignored.
        execute(deleteCategoriesStatement, null);
    }

    @Override
    public CallableSingle getAllCategories() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NewsCategoryFeed", 0);
        return new CallableSingle<>(new NewsCategoryListQueryCallable(this, _statement));
    }

    @Override
    public void deleteNewsById(String id) {
        execute(deleteNewsStatement, id);
    }

    @Override
    public void deleteFullListById(String id) {
        execute(deleteFullListStatement, id);
    }

    // Runs a shared delete, binding the id (if the statement takes one) at index 1.
    private void execute(SharedSQLiteStatement statement, String id) {
        // Throws if called within a suspending transaction, before any statement is acquired, so
        // nothing needs releasing on that path.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Compared by identity: the category delete has no placeholder, while the other two
        // statements passed here each take the id at index 1.
        if (statement != deleteCategoriesStatement) {
            // A null id binds NULL, which matches no row under id = ?, so the delete removes
            // nothing.
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing in finally returns the shared statement even if the delete throws, so the
            // next acquire can reuse it.
            statement.release(_stmt);
        }
    }
}
