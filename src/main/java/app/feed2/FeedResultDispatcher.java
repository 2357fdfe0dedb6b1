package app.feed2;

import app.base.FeedCache;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

/**
 * Consumer that handles network results. Writes the data to the database and, where the
 * cached hash differs (always for video sections), forwards it to the emitter.
 *
 * @param <T> the result type
 */
public final class FeedResultDispatcher<T> implements Consumer<T> {


    //
    // Instance Properties

    public final int type;
    public final ObservableEmitter emitter;
    public final FeedCache target;

    //
    // Methods

    public FeedResultDispatcher(FeedCache target, ObservableEmitter emitter, int type) {
        super();
        this.type = type;
        this.target = target;
        this.emitter = emitter;
    }

    @Override
    public void accept(T result) {
        // Label order does not matter. Type 0 reaches case 0, type 1 reaches case 1, and every
        // other type takes the default.
        switch (type){
            case 1:{
                MerchandiseCache cache = (MerchandiseCache) target;
                //
                // Store
                if (result != null) {
                    // run() executes on the calling thread, so the store finishes before the
                    // comparison below.
                    new Thread(new MerchandiseStoreTask(cache, (MerchandiseFeed)result)).run();
                }

                //
                // Compare

                final Integer old;
                final int neu;

                // version is read under cache.lock. The result is emitted only when its hashCode
                // differs, and onComplete is called either way.
                synchronized (cache.lock) {
                    old = cache.version;
                }
                neu = result.hashCode();
                if (old.intValue() != neu) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
                break;
            }
            default:{
                // Video sections are always emitted, and emitted before they are stored.
                VideoSectionCache cache = (VideoSectionCache) target;
                //
                // Send Update
                emitter.onNext(result);

                //
                // Store
                if (result != null) {
                    new Thread(new VideoSectionStoreTask(cache, (VideoSectionFeed) result)).run();
                }
                emitter.onComplete();
                break;
            }

            case 0:{
                EventTimelineCache cache = (EventTimelineCache) target;
                //
                // Store
                if (result != null) {
                    // Runs on the calling thread, so the list is stored before its hash is
                    // computed.
                    new Thread(new TimelineStoreTask(cache, (List<EventTimelineFeed>) result)).run();
                }

                //
                // Compare
                final Integer old = cache.lookupId(cache.feedName);
                // computeListHash sorts the list, so any list that is emitted is sorted. With
                // nothing mapped, old is 1, which is the same as the hash of a null or empty list,
                // so that list is not emitted.
                final int neu = EventTimelineCache.computeListHash((List) result);
                if (old.intValue() != neu) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
                break;
            }
        }

    }
}
