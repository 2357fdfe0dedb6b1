package app.feed2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import java.util.List;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed;

/**
 * Kind 0 expects a NewsFeed and any other kind a List. In both cases a non-null value is saved
 * first, then passed to onNext(), and onComplete() is called.
 */
public final class FeedSuccessConsumer implements Consumer {

    public final ObservableEmitter emitter;
    public final CacheStore owner;
    public final int kind;

    public FeedSuccessConsumer(final CacheStore repository, final ObservableEmitter content, int kindOfRunnable) {
        super();
        this.kind=kindOfRunnable;
        this.owner = repository;
        emitter=content;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        ObservableEmitter emitter = this.emitter;
        CacheStore repository = this.owner;
        switch(kind) {
            case 0: {
                NewsFeed feed = (NewsFeed) value;
                // A null value skips the save but is still passed to onNext().
                if (feed != null) {
                    new Thread(new SaveNewsFeedTask(repository, feed)).run();
                }
                ObservableEmitter contentEmitter = emitter;
                contentEmitter.onNext(feed);
                contentEmitter.onComplete();

                break;
            }
            default: {
                List list = (List) value;
                if (list != null) {
                    new Thread(new SaveCategoriesTask(repository, list)).run();
                }
                ObservableEmitter contentEmitter = emitter;
                contentEmitter.onNext(list);
                contentEmitter.onComplete();
                break;
            }
        }
    }
}
