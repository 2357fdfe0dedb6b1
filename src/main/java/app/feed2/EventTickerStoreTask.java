/*
 * Replaces the whole stored event ticker with one feed: every stored ticker row is deleted, then
 * the given feed is inserted, both on the thread that calls run.
 */
package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

public final class EventTickerStoreTask implements Runnable {

    public final EventTickerCache repository;
    public final EventTickerFeed feed;

    public EventTickerStoreTask(EventTickerCache repository, EventTickerFeed feed) {
        this.repository = repository;
        this.feed = feed;
    }

    @Override
    public final void run() {
        repository.database.getEventTickerFeedDao().deleteAll();
        repository.database.getEventTickerFeedDao().insert(feed);
    }

}
