package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import app.base.VideoFeed;
import api.ApiClient;
import api.FeedApi;
import app.util.Connectivity;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

/**
 * Singleton cache for the event ticker feed.
 */
public final class EventTickerCache extends VideoFeed {

    //
    // Core Properties

    public static EventTickerCache instance;


    //
    // State Properties

    public final WbaDatabase database;
    /**
     * Guards idMap only. The synchronized load method locks on the instance instead, so the two
     * never block each other.
     */
    public final Object lock = new Object();
    public final HashMap<String, Integer> idMap = new HashMap<>(0);

    //
    // Methods

    public EventTickerCache(Context applicationContext) {
        super(applicationContext, 0);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    public final Integer lookupId(String feedName) {
        synchronized (lock) {
            final Integer cached;

            // A null name or a missing key gives 1. A key that is present but mapped to null
            // returns null, not 1.
            if (feedName == null || !idMap.containsKey(feedName)) {
                cached = 1;
            } else {
                cached = idMap.get(feedName);
            }
            return cached;
        }
    }


    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<EventTickerFeed> loadEventTickers() {
        // Each call builds a new ReplaySubject and its own sources. The method is synchronized, so
        // concurrent calls run one at a time.
        final ReplaySubject<EventTickerFeed> subject = ReplaySubject.create();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        // The stored feed's hash is recorded under the feed name and the feed is returned
        // unchanged.
        final Function<EventTickerFeed, EventTickerFeed> recordHash = feed -> {
            synchronized (lock) {
                idMap.put(feedName, feed.hashCode());
                return feed;
            }
        };
        final Maybe cache = ((Maybe<EventTickerFeed>) database.getEventTickerFeedDao().getAll()).subscribeOn(Schedulers.io()).map(recordHash);
        // The cache entry goes first in sources and the network entry second. Both reach the same
        // observer.
        sources.add(cache.observeOn(Schedulers.computation()).toObservable());

        //
        // Attach Network Query

        final Observable network = Observable.create(emitter -> {
            // app.feed.RequestSubscriber's kind 1: fetches only when the throttle lets it or
            // nothing is stored yet. Otherwise the stream completes with no items.
            if (Connectivity.isNetworkConnected(context)) {
                if (tryAcquire(feedName) || lookupId(feedName) == 1) {
                    ((FeedApi) new ApiClient(context).createService(null)).eventTicker()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(new EventTickerEmitter(this, emitter, 1), new EmitterErrorForwarder(emitter), new CompleteAction(emitter));
                } else {
                    emitter.onComplete();
                }
            } else {
                // Cached data is loaded first either way. The failure is skipped if the emitter
                // is already closed.
                clearThrottle(feedName);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        sources.add(network);

        //
        // Combine Cache and Network Results

        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(sources).subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .subscribe(new EventTickerObserver(subject));

        //
        // Return

        return subject;
    }
}
