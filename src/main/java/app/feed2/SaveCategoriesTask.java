/*
 * A Runnable that empties the stored category table through the cache's news DAO and then inserts
 * the given list.
 */
package app.feed2;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

/**
 * Replaces the stored news categories with the fetched list.
 */
public final class SaveCategoriesTask implements Runnable {

    public final CacheStore repository;
    public final List<NewsCategoryFeed> categories;

    public SaveCategoriesTask(CacheStore repository, List<NewsCategoryFeed> categories) {
        this.repository = repository;
        this.categories = categories;
    }

    @Override
    public final void run() {
        // Deleting first means no stored category outside the new list is left behind.
        repository.database.getNewsDao().deleteCategories();
        repository.database.getNewsDao().insertCategories(categories);
    }
}
