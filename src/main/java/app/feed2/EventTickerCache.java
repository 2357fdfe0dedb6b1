package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.VideoFeed;
import app.feed.RequestSubscriber;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.i_2;
import io.reactivex.internal.operators.observable.ObservableCreate;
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
    public final synchronized o7.b<EventTickerFeed> loadEventTickers() {
        // Each call builds a new o7.b and its own sources. The method is synchronized, so
        // concurrent calls run one at a time.
        final o7.b<EventTickerFeed> subject = new o7.b<>();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final i_2 cache = new j6.d<>(database.getPollDao().load().f(Schedulers.c), new androidx.core.view.inputmethod.a_2(this, 18));
        // The cache entry goes first in sources and the network entry second. Both reach the same
        // observer.
        sources.add(cache.d(Schedulers.b).g());

        //
        // Attach Network Query

        final Observable network = new ObservableCreate<>(new RequestSubscriber(1, this, feedName));
        network.m(Schedulers.c).h(Schedulers.b);
        sources.add(network);

        //
        // Combine Cache and Network Results

        Observable.e(sources).m(Schedulers.c)
            .i(Schedulers.b)
            .c(new EventTickerObserver(subject));

        //
        // Return

        return subject;
    }
}
