package app.feed2;

import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.base.NewsFeedCache;

/**
 * The news cache, one per process: articles, the category list and each category's full list,
 * stored in the database as they are fetched.
 */
public final class CacheStore extends NewsFeedCache {

    public static CacheStore instance;

    public final WbaDatabase database;

    public CacheStore(Context context) {
        super(context);
        this.database = WbaDatabase.getInstance(context);
    }

    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
