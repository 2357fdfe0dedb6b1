package app.feed2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

/**
 * A fetched event ticker: stored first, then emitted only when it differs from the stored feed,
 * then the stream completes.
 */
public final class EventTickerEmitter implements Consumer<EventTickerFeed> {
    public final EventTickerCache cache;
    public final ObservableEmitter emitter;
    public final int kind;

    public EventTickerEmitter(EventTickerCache cache, ObservableEmitter emitter, int kind) {
        this.cache = cache;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(EventTickerFeed feed) {
        new Thread(new EventTickerStoreTask(cache, feed)).run();
        if (cache.lookupId(cache.feedName) != feed.hashCode()) {
            emitter.onNext(feed);
        }
        emitter.onComplete();
    }
}
