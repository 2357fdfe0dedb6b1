package app.feed;

import android.content.Context;

import app.config.FeedType;
import app.feed2.CacheStore;

public final class NewsRepository extends base.NewsBase {

    public static NewsRepository instance;
    public final CacheStore store;

    public NewsRepository(Context context) {
        super();
        this.store = CacheStore.getInstance(context);
        // Starts in mode 4 with the default feed type.
        this.mode = 4;
        this.feedType = FeedType.DEFAULT;
    }

    public static NewsRepository getInstance(Context context) {
        // Lazily created singleton; the class lock stops concurrent first calls from building two.
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository(context);
                }
            }
        }
        return instance;
    }
}
