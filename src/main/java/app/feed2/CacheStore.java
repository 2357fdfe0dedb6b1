package app.feed2;

import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.FeedApi;
import app.api.ApiCall;
import app.contentapi.ContentApi;
import app.base.NewsFeedCache;
import app.helpers.CcaEventHelper;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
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
                ((Maybe<NewsFeed>) database.getNewsDao().getNewsById(path))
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
        // The stored copy goes through first, so it never replaces a fresher fetched one; a failed
        // fetch is reported after it.
        return Observable.concatDelayError(sources);
    }

    /**
     * The news categories with their latest items: the stored list first, then the club API's,
     * which replaces it.
     */
    public final Observable<List<NewsCategoryFeed>> loadCategories() {
        ArrayList<Observable<List<NewsCategoryFeed>>> sources = new ArrayList<>(0);
        sources.add(
                ((Maybe<List<NewsCategoryFeed>>) database.getNewsDao().getAllCategories())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        // app.feed.RequestSubscriber's kind 3: fetched only when the throttle lets it.
        Observable<List<NewsCategoryFeed>> network = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (tryAcquire(newsContentKey)) {
                    ((FeedApi) new ApiClient(context).createService(null)).messages()
                            .subscribeOn(Schedulers.io())
                            .map(new NewsCategoryTagger(this))
                            .observeOn(Schedulers.computation())
                            .subscribe(new FeedSuccessConsumer(this, emitter, 1), new ErrorConsumer(emitter));
                } else emitter.onComplete();
            } else {
                clearThrottle(newsContentKey);
                if (!emitter.isDisposed()) CcaEventHelper.reportError("not_connected", emitter);
            }
        });
        sources.add(network.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()));
        // The stored copy goes through first, so it never replaces a fresher fetched one; a failed
        // fetch is reported after it.
        return Observable.concatDelayError(sources);
    }

    /**
     * A category's full list of items: the stored list first, then the content server's, stored
     * under the category id with each item tagged by it.
     */
    public final Observable<NewsCategoryFullListFeed> getCategory(String categoryId) {
        ArrayList<Observable<NewsCategoryFullListFeed>> sources = new ArrayList<>(0);
        sources.add(
                ((Maybe<NewsCategoryFullListFeed>) database.getNewsDao().getFullListById(categoryId))
                        .subscribeOn(Schedulers.io())
                        .map(feed -> (NewsCategoryFullListFeed) new FeedMapper(this, 1).apply(feed))
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        String key = fullContentKey + categoryId;
        // ConnectedRequestEmitter's kind 1: a refused throttle still fetches while no list has
        // been read from the store.
        Observable<NewsCategoryFullListFeed> network = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (!tryAcquire(key)) {
                    final Integer stored;
                    synchronized (latestLock) {
                        stored = latestVersion;
                    }
                    if (stored != 1) {
                        emitter.onComplete();
                        return;
                    }
                }
                ((ContentApi) new NetworkRequest(context).createService(null)).fetchEntries(categoryId)
                        .subscribeOn(Schedulers.io())
                        .map(feed -> (NewsCategoryFullListFeed) new FeedMapper(this, 2).apply(feed))
                        .observeOn(Schedulers.computation())
                        .subscribe(feed -> {
                            // PayloadConsumer's default kind: stored, then passed on.
                            new Thread(new CacheCategoryTask(this, categoryId, feed)).run();
                            emitter.onNext(feed);
                            emitter.onComplete();
                        }, new ErrorConsumer(emitter));
            } else {
                clearThrottle(key);
                if (!emitter.isDisposed()) CcaEventHelper.reportError("not_connected", emitter);
            }
        });
        sources.add(network.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()));
        // The stored copy goes through first, so it never replaces a fresher fetched one; a failed
        // fetch is reported after it.
        return Observable.concatDelayError(sources);
    }
}
