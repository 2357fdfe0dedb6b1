package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.threeten.bp.LocalDateTime;

import app.base.FixtureFeed;
import app.contentapi.ContentApi;
import app.feed.ModeDispatchConsumer;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;

/**
 * cache holds merged commentary events per event id and is guarded by lock, while eventVersions is
 * guarded by lock2.
 */
public final class EventCommentaryRepository extends FixtureFeed {

    public static EventCommentaryRepository instance;

    public final Object lock2;
    public final WbaDatabase database;
    public final HashMap<String, Integer> eventVersions;
    public final HashMap<String, EventCommentaryRepository.EventCacheEntry> cache;
    public final Object lock;

    public EventCommentaryRepository(Context context) {
        super(context, 0);
        this.lock = new Object();
        this.lock2 = new Object();
        this.eventVersions = new HashMap<>(0);
        this.database = WbaDatabase.getInstance(context);
        this.cache = new HashMap<>(0);
    }

    /**
     * Returns 1 for an unknown eid, but a key mapped to null returns null.
     */
    public final Integer getEventVersion(String eid) {
        Integer integer;
        synchronized (lock2) {
            if (eventVersions.containsKey(eid)) {
                integer = eventVersions.get(eid);
            } else {
                integer = 1;
            }
        }
        return integer;
    }

    /**
     * Appends the feed's events to the cached list, keeps one timed event per id, and writes that
     * list back to both the cache and the feed. The stored copy and both fetches merge on their
     * own threads, and the cached list is read and rewritten outside the lock, so one merge runs
     * at a time.
     */
    public final synchronized void mergeEvents(String eid, EventCommentaryFeed feed) {
        ArrayList events;
        EventCommentaryRepository.EventCacheEntry entry;
        synchronized (lock) {
            if (cache.containsKey(eid)) {
                entry = cache.get(eid);
            } else {
                entry = new EventCommentaryRepository.EventCacheEntry();
                cache.put(eid, entry);
            }
            events = entry.events;
        }
        // feed.getEvents() must not be null, because ArrayList.addAll throws on null.
        events.addAll(feed.getEvents());
        HashMap linkedHashMap = new LinkedHashMap(0);
        // If nothing is cached and the feed has no events, the feed is left unchanged.
        if (!events.isEmpty()) {
            // Keep one timed event per id
            for (Event event : (List<Event>) events) {
                Integer id = event.getId();
                // Events with a null id or null time are dropped. Cached events come before new
                // ones, so an id already cached keeps its cached version: cached [5 at 10'] plus
                // new [5 at 12', 7 at 30'] gives 5 at 10' and 7 at 30'.
                if (id != null && event.getFieldCcTime() != null && !linkedHashMap.containsKey(id)) {
                    linkedHashMap.put(id, event);
                }
            }
            // The result follows arrival order.
            List readOnlyList = new ArrayList(linkedHashMap.values());
            synchronized (lock) {
                if (cache.containsKey(eid)) {
                    EventCommentaryRepository.EventCacheEntry entry2 = cache.get(eid);
                    entry2.events.clear();
                }
            }
            synchronized (lock) {
                if (cache.containsKey(eid)) {
                    EventCommentaryRepository.EventCacheEntry entry3 = cache.get(eid);
                    entry3.events.addAll(readOnlyList);
                } else {
                    EventCommentaryRepository.EventCacheEntry entry3 = new EventCommentaryRepository.EventCacheEntry();
                    cache.put(eid, entry3);
                }
            }
            feed.setEvents(readOnlyList);
        }
    }

    /**
     * New entries start active, timestamped at creation, with no events.
     */
    public final class EventCacheEntry {

        public final ArrayList<Event> events;
        public boolean active;
        public LocalDateTime lastUpdated;

        EventCacheEntry() {
            this.active = true;
            this.lastUpdated = LocalDateTime.now();
            this.events = new ArrayList<>(0);
        }
    }

    /**
     * Combines stored commentary, merged through mergeEvents, with two network sources. Feeds,
     * and the error or completion that ends them, reach the returned subject, which replays them.
     */
    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<EventCommentaryFeed> getEventCommentary(String eid) {
        ReplaySubject<EventCommentaryFeed> subject = ReplaySubject.create();
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                database.getEventCommentaryFeedDao().getById(eid).subscribeOn(Schedulers.io())
                        .map(feed -> {
                            mergeEvents(eid, (EventCommentaryFeed) feed);
                            return feed;
                        })
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        // s and str1 hold the same key, feedName followed by eid.
        String s = feedName + eid;
        Observable requestSource = Observable.create(new RequestEmitter(this, eid, s, 0)).subscribeOn(Schedulers.io());
        flowables.add(requestSource);
        String str1 = feedName + eid;
        // ConnectedRequestEmitter's kind 0: unlike RequestEmitter, no cache-age check; it fetches
        // whenever the key is non-empty.
        Observable<Object> connectedSource = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (eid != null && !eid.isEmpty()) {
                    ((ContentApi) new NetworkRequest(context).createService(null)).fetch(eid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(new ModeDispatchConsumer(this, eid, emitter, 1), new ErrorConsumer(emitter));
                    return;
                }
                // A null or empty key clears the throttle and then completes with no items.
                clearThrottle(str1);
            } else {
                clearThrottle(str1);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
            }
            emitter.onComplete();
        });
        connectedSource = connectedSource.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        flowables.add(connectedSource);
        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(flowables)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation()).subscribe(new Observer<Object>() {
            @Override
            public final void onSubscribe(Disposable disposable) { }

            @Override
            public final void onNext(Object o) {
                EventCommentaryFeed feed = (EventCommentaryFeed) o;
                // Kept for an observer that subscribes later: the subject replays it.
                if (feed != null && subject != null) {
                    subject.onNext(feed);
                }
            }

            @Override
            public final void onError(Throwable throwable) {
                subject.onError(throwable);
            }

            @Override
            public final void onComplete() {
                subject.onComplete();
            }
        });
        return subject;
    }

    /**
     * Only refreshes an existing entry, so an unknown eid creates nothing.
     */
    public final void markUpdated(String eid) {
        LocalDateTime now = LocalDateTime.now();
        synchronized(lock) {
            if (cache.containsKey(eid)) {
               cache.get(eid).lastUpdated = now;
            }
        }
    }
}
