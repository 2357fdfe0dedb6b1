package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import app.base.LegacyListFeed;
import api.ApiClient;
import api.IndexApi;
import app.util.Connectivity;
import io.reactivex.subjects.ReplaySubject;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/**
 * Singleton cache for the content references feed.
 */
public final class ContentReferenceCache extends LegacyListFeed {

    //
    // Core Properties

    public static ContentReferenceCache instance;

    // State Properties

    public final WbaDatabase database;

    //
    // Methods

    public ContentReferenceCache(Context applicationContext) {
        super(applicationContext, 2);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }


    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<List<FieldCcContentReference>> loadContentReferences() {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new ReplaySubject: the stored copy can arrive before the caller subscribes.
        final ReplaySubject<List<FieldCcContentReference>> subject = ReplaySubject.create();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        final Maybe cache = database.getFieldCcContentReferenceDao().loadAll().subscribeOn(Schedulers.io());
        // The DAO query goes in directly, without the map the other caches use. It is the first
        // entry in sources.
        sources.add(cache.observeOn(Schedulers.computation()).toObservable());

        //
        // Attach Network Query

        // SubscribeDispatcher's kind 2: when the throttle refuses, nothing is fetched and the
        // source completes with no value.
        final Observable network = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (tryAcquire(feedName)) {
                    ((IndexApi) new ApiClient(context).createService(null)).getIndex()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(new ListResultHandler(this, emitter, 1), new ErrorConsumer(emitter));
                } else {
                    emitter.onComplete();
                }
            } else {
                // Offline: clear the throttle, then report the missing connection.
                clearThrottle(feedName);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        // The network entry follows the cache entry, and both reach ContentReferenceObserver.
        sources.add(network);

        //
        // Combine Cache and Network Results

        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(sources).subscribe(new ContentReferenceObserver(subject));

        //
        // Return

        return subject;
    }
}
