package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

/**
 * Replaces the stored article of the feed's id with the fetched one.
 */
public final class SaveNewsFeedTask implements Runnable {

    public final CacheStore repository;
    public final NewsFeed feed;

    public SaveNewsFeedTask(CacheStore repository, NewsFeed feed) {
        this.repository = repository;
        this.feed = feed;
    }

    @Override
    public final void run() {
        repository.database.getNewsDao().deleteNewsById(feed.getId());
        repository.database.getNewsDao().insertNews(feed);
    }
}
