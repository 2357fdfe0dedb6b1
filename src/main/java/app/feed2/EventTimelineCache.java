package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import app.base.LegacyListFeed;
import app.feed.PublishDateComparator2;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;
import app.network.NetworkRequest;
import app.util.Connectivity;
import uc.ApiCall;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

/**
 * Singleton cache for the event timeline feed.
 */
public final class EventTimelineCache extends LegacyListFeed {

    //
    // Core Properties

    public static EventTimelineCache instance;

    // State Properties

    public final WbaDatabase database;
    /**
     * Guards idMap only. loadTimeline locks on the instance, so the two never contend.
     */
    public final Object lock = new Object();
    public final HashMap<String, Integer> idMap = new HashMap<>(0);


    //
    // Methods

    public EventTimelineCache(Context applicationContext) {
        super(applicationContext, 1);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    public final Integer lookupId(String feedName) {
        synchronized (lock) {
            final Integer cached;

            // A null name or a missing key gives 1, which matches computeListHash for an empty
            // list. A key mapped to null returns null.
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
    public final synchronized ReplaySubject<List<EventTimelineFeed>> loadTimeline() {
        final ReplaySubject<List<EventTimelineFeed>> subject = ReplaySubject.create();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        // The stored list's hash is recorded under the feed name, and the list is returned
        // unchanged.
        final Function<List<EventTimelineFeed>, List<EventTimelineFeed>> recordHash = list -> {
            final int hash = computeListHash(list);
            synchronized (lock) {
                idMap.put(feedName, hash);
            }
            return list;
        };
        final Maybe cache = ((Maybe<List<EventTimelineFeed>>) database.getEventTimelineFeedDao().loadAll()).subscribeOn(Schedulers.io()).map(recordHash);
        // Reads getEventTimelineFeedDao, the DAO TimelineStoreTask writes. This cache entry precedes the
        // network entry.
        sources.add(cache.observeOn(Schedulers.computation()).toObservable());

        //
        // Attach Network Query

        final Observable network = Observable.create(emitter -> {
            // LoadSubscriber's kind 3: offline, the throttle is cleared and not_connected reported
            // unless the subscriber has already disposed.
            if (!Connectivity.isNetworkConnected(context)) {
                clearThrottle(feedName);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
                return;
            }
            // Fetch only when the throttle lets it or nothing is stored yet (the recorded hash is
            // 1). Otherwise complete without emitting.
            if (!tryAcquire(feedName) && lookupId(feedName) != 1) {
                emitter.onComplete();
                return;
            }
            ((ApiCall) new NetworkRequest(context).createService(null)).observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new FeedResultDispatcher(this, emitter, 0), new SubscriptionErrorForwarder(emitter));
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        sources.add(network);

        //
        // Combine Cache and Network Results

        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(sources).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation()).subscribe(new EventTimelineObserver(subject));

        //
        // Return

        return subject;
    }

    // Sorts the list in place, then combines the hashes of its entries.
    public static int computeListHash(List events) {
        // A null or empty list gives 1. Hashes 5 then 7 give 31*1+5=36, then 31*36+7=1123.
        int hash = 1;
        if (events != null) {
            try {
                // Sorting changes the caller's list in place, so the same events in any order give
                // the same hash.
                Collections.sort(events, new PublishDateComparator2());
                for (Object event : events) {
                    EventTimelineFeed session = (EventTimelineFeed) event;
                    // int arithmetic wraps on overflow without an error.
                    hash = 31 * hash + session.hashCode();
                }
            } catch (Exception e){
                // If the sort or a cast throws, the hash built so far is returned instead.
                return hash;
            }
        }
        return hash;

    }
}
