/*
 * Receives a freshly loaded feed, pushes it to a waiting emitter, saves it to its cache and
 * completes the emitter. The mode chosen at construction decides how the untyped target and
 * callback are cast: as a commentary store, a match list cache or a stats cache.
 */
package app.feed;

import app.feed2.EventCommentaryRepository;
import app.feed2.EventCommentaryStoreTask;
import app.feed2.MatchListCache;
import app.feed2.MatchListStoreTask;
import app.base.FeedCache;
import app.base.StatsFeedCache;
import app.base.StoreStatsTask;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public final class ModeDispatchConsumer implements Consumer<Object> {
    public final int mode;
    public final Object target;
    public final String key;
    public final Object callback;

    public ModeDispatchConsumer(Object target, String key, Object callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.key = key;
        this.callback = callback;
    }

    /**
     * The cache is stored untyped like the other constructor's target. Because accept casts it
     * according to the mode, a mode that does not match the cache's type throws
     * ClassCastException.
     */
    public ModeDispatchConsumer(FeedCache statsCache, ObservableEmitter callback, String key, int mode) {
        this.mode = mode;
        this.target = statsCache;
        this.callback = callback;
        this.key = key;
    }

    // mode 1: commentary feed, 2: match list, other: stats feed
    @Override
    public void accept(Object o) {
        // Every branch completes the emitter after at most one onNext, so each emitter serves a
        // single load.
        switch (mode) {
        case 1: {
            // These casts require the target to be an EventCommentaryRepository and the callback
            // an ObservableEmitter.
            EventCommentaryRepository commentaryStore = (EventCommentaryRepository)target;
            ObservableEmitter callback = (ObservableEmitter)this.callback;
            EventCommentaryFeed commentaryFeed = (EventCommentaryFeed) o;
            // The incoming feed is merged into the store's entry for this key before the versions
            // are compared.
            commentaryStore.mergeEvents(key, commentaryFeed);
            // emit only when the feed differs from the stored one
            if (commentaryFeed.hashCode() != commentaryStore.getEventVersion(key).intValue())
                callback.onNext(commentaryFeed);
            commentaryStore.markUpdated(key);
            // The merged key and the received feed are written through a store task before
            // completion.
            new Thread(new EventCommentaryStoreTask(commentaryStore, key, commentaryFeed)).run();
            callback.onComplete();
        break;}
        case 2: {
            // In this mode the target must be a MatchListCache, and the feed is written under this
            // key.
            MatchListCache matchCache = (MatchListCache)target;
            ObservableEmitter callback2 = (ObservableEmitter)this.callback;
            MatchListFeed matchListFeed = (MatchListFeed) o;
            // A null feed is neither emitted nor stored; the stream still completes.
            if (matchListFeed != null)
                callback2.onNext(matchListFeed);
            if (matchListFeed != null)
                new Thread(new MatchListStoreTask(matchCache, matchListFeed, key)).run();
            callback2.onComplete();
        break;}
        default: {
            // Any mode other than 1 or 2 lands here, so the target must be a StatsFeedCache.
            StatsFeedCache statsCache = (StatsFeedCache)target;
            ObservableEmitter callback2 = (ObservableEmitter)this.callback;
            StatsFeed statsFeed = (StatsFeed) o;
            // As with the match list, a null stats feed is neither emitted nor stored.
            if (statsFeed != null)
                callback2.onNext(statsFeed);
            if (statsFeed != null)
                new Thread(new StoreStatsTask(key, statsFeed, statsCache)).run();
            callback2.onComplete();
        break;}
        }
    }
}
