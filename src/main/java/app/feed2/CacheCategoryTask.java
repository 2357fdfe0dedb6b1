package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

/**
 * Stores a category's full list under the category id it was fetched for, replacing the stored
 * one.
 */
public final class CacheCategoryTask implements Runnable {

    public final CacheStore repository;
    public final String key;
    public final NewsCategoryFullListFeed feed;

    public CacheCategoryTask(CacheStore repository, String key, NewsCategoryFullListFeed feed) {
        this.repository = repository;
        this.key = key;
        this.feed = feed;
    }

    @Override
    public final void run() {
        feed.setId(key);
        repository.database.getNewsDao().deleteFullListById(key);
        repository.database.getNewsDao().insertFullList(feed);
    }
}
