/*
 * Room interface for three news tables. Category feeds are inserted as a list, cleared, and read
 * all at once. Full-list feeds and single news feeds are inserted one at a time and are read or
 * deleted by id. Reads return a CallableSingle, and inserts replace conflicting rows.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.rx.CallableSingle;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

@Dao
public interface NewsDao {
    /**
     * The id is bound as a parameter rather than joined into the SQL.
     */
    @Query("SELECT * FROM NewsCategoryFullListFeed WHERE id = (:str)")
    CallableSingle getFullListById(String str);

    @Query("SELECT * FROM NewsFeed WHERE id = (:str)")
    CallableSingle getNewsById(String str);

    /**
     * The whole list is passed in one call, and any row that conflicts is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategories(List<NewsCategoryFeed> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFullList(NewsCategoryFullListFeed newsCategoryFullListFeed);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNews(NewsFeed newsFeed);

    /**
     * There is no WHERE clause, so every category row is removed.
     */
    @Query("DELETE  FROM NewsCategoryFeed")
    void deleteCategories();

    @Query("SELECT * FROM NewsCategoryFeed")
    CallableSingle getAllCategories();

    @Query("DELETE FROM NewsFeed WHERE id = (:str)")
    void deleteNewsById(String str);

    @Query("DELETE  FROM NewsCategoryFullListFeed WHERE id = (:str)")
    void deleteFullListById(String str);
}
