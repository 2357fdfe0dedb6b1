package app.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.config.FeedType;
import app.feed2.CacheStore;
import app.listitems.ListItem2;
import io.reactivex.Observable;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

public final class NewsRepository extends base.NewsBase {

    public static volatile NewsRepository instance;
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

    /** An article by its path: the stored copy, then the server's. */
    public Observable<NewsFeed> getArticle(String path) {
        return store.getNewsFeed(path);
    }

    /** The news categories with their latest items, as the news list's entries. */
    public Observable<List<ListItem2>> fetchAll() {
        return Observable.create(emitter -> store.loadCategories()
                .subscribe(new CategoryListObserver(this, new ArrayList<>(0), emitter)));
    }

    /**
     * A category's full list, as the category screen's entries: the server's, else the stored one.
     * It is kept by id for the news carousel, which pages through the list the screen shows.
     */
    public Observable<List<ListItem2>> fetchCategory(String categoryId) {
        return Observable.create(emitter -> store.getCategory(categoryId)
                .doOnNext(feed -> { synchronized (store.newsLock) { store.categoryFeeds.put(categoryId, feed); } })
                .onErrorResumeNext(Observable.empty()).lastElement()
                .subscribe(new CategoryFullListSingleObserver(this, emitter)));
    }
}
