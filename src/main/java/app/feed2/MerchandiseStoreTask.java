package app.feed2;

import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;

/**
 * Background task that will replace the cached merchandise feed with
 * the given feed.
 */
public final class MerchandiseStoreTask implements Runnable {
    public final MerchandiseFeed feed;
    public final MerchandiseCache cache;

    public MerchandiseStoreTask(MerchandiseCache cache, MerchandiseFeed feed) {
        this.cache = cache;
        this.feed = feed;
    }

    @Override
    public final void run() {
        // The fixed id "0" keeps a single merchandise row. The given feed object is changed in
        // place.
        feed.setId("0");
        cache.database.getMerchandiseFeedDao().deleteAll();
        cache.database.getMerchandiseFeedDao().insert(feed);
    }
}
