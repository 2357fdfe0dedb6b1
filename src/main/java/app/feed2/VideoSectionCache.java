package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import app.base.VideoFeed;
import app.util.Connectivity;
import i3.LegacyNetworkRequest;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

/**
 * Singleton cache for the video sections feed.
 */
public final class VideoSectionCache extends VideoFeed {

    //
    // Core Properties

    public static VideoSectionCache instance;

    // State Properties
    public Integer latestId = 1;
    public final WbaDatabase database;
    public final Object lock = new Object();

    //
    // Methods

    public VideoSectionCache(Context applicationContext) {
        super(applicationContext, 1);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<VideoSectionFeed> loadVideoSections() {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new ReplaySubject: the stored copy can arrive before the caller subscribes.
        final ReplaySubject<VideoSectionFeed> subject = ReplaySubject.create();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        // The stored feed's hash is recorded and the feed is returned unchanged.
        final Function<VideoSectionFeed, VideoSectionFeed> recordHash = feed -> {
            synchronized (lock) {
                latestId = feed.hashCode();
                return feed;
            }
        };
        final Maybe cache = ((Maybe<VideoSectionFeed>) database.getVideoSectionFeedDao().observeAll()).subscribeOn(Schedulers.io()).map(recordHash);
        // Reads getVideoSectionFeedDao, the DAO VideoSectionStoreTask writes. This cache entry precedes
        // the network entry.
        sources.add(cache.observeOn(Schedulers.computation()).toObservable());

        //
        // Attach Network Query

        final Observable network = Observable.create(emitter -> {
            // LoadSubscriber's kind 4: offline, the throttle is cleared and not_connected reported
            // unless the subscriber has already disposed.
            if (!Connectivity.isNetworkConnected(context)) {
                clearThrottle(feedName);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
                return;
            }
            // Status is read under the lock. A throttled feed still fetches when status is 1;
            // otherwise the stream completes empty.
            if (!tryAcquire(feedName)) {
                final Integer status;
                synchronized (lock) {
                    status = latestId;
                }
                if (status != 1) {
                    emitter.onComplete();
                    return;
                }
            }
            new LegacyNetworkRequest(context).createService(null).observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new FeedResultDispatcher(this, emitter, 2), new TimelineErrorLogger(emitter));
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        // The network entry is second in sources, and both reach VideoSectionObserver.
        sources.add(network);

        //
        // Combine Cache and Network Results


        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(sources).subscribe(new VideoSectionObserver(subject));

        //
        // Return

        return subject;
    }

}
