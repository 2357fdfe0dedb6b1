package app.feed2;

import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;

import app.api.ApiCall;
import app.base.NewsFeedCache;
import app.helpers.CcaEventHelper;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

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

    /**
     * An article: the stored copy first, then the server's, which replaces it. The article's id
     * is its path.
     */
    public final Observable<NewsFeed> getNewsFeed(String path) {
        ArrayList<Observable<NewsFeed>> sources = new ArrayList<>(0);
        sources.add(
                ((Maybe<NewsFeed>) database.getMerchandiseDao().getNewsById(path))
                        .subscribeOn(Schedulers.io())
                        .map(feed -> (NewsFeed) new FeedMapper(this, 0).apply(feed))
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        String key = newsContentKey + path;
        // RequestSubscriber's kind 1: a refused throttle still fetches while no article has been
        // read from the store.
        Observable<NewsFeed> network = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (!tryAcquire(key)) {
                    final Integer stored;
                    synchronized (fullLock) {
                        stored = fullVersion;
                    }
                    if (stored != 1) {
                        emitter.onComplete();
                        return;
                    }
                }
                ((ApiCall) new NetworkRequest(context).createService(null)).getNews(path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new FeedSuccessConsumer(this, emitter, 0), new ErrorConsumer(emitter));
            } else {
                clearThrottle(key);
                if (!emitter.isDisposed()) CcaEventHelper.reportError("not_connected", emitter);
            }
        });
        sources.add(network.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()));
        // A failed fetch is reported only after the stored copy has gone through.
        return Observable.mergeDelayError(sources);
    }
}
