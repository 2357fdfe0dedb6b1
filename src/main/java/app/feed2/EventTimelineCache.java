package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.LegacyListFeed;
import app.comparators.TimelineComparator;
import app.feed.LoadSubscriber;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.i_2;
import io.reactivex.internal.operators.observable.ObservableCreate;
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
    public final synchronized o7.b<List<EventTimelineFeed>> loadTimeline() {
        final o7.b<List<EventTimelineFeed>> subject = new o7.b<>();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final i_2 cache = new j6.d<>(database.getAuthTokenDao().loadAll().f(Schedulers.c), new androidx.paging.d(this, 15));
        // Reads getAuthTokenDao, the DAO TimelineStoreTask writes. This cache entry precedes the
        // network entry.
        sources.add(cache.d(Schedulers.b).g());

        //
        // Attach Network Query

        final Observable network = new ObservableCreate<>(new LoadSubscriber(3, this, feedName));
        network.m(Schedulers.c).h(Schedulers.b);
        sources.add(network);

        //
        // Combine Cache and Network Results

        Observable.e(sources).m(Schedulers.c).i(Schedulers.b).c(new EventTimelineObserver(subject));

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
                Collections.sort(events, new TimelineComparator());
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
