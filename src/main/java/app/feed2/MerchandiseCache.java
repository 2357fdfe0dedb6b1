package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import app.base.MerchandiseFeed2;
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
import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;

/**
 * Singleton cache for the merchandise feed.
 */
public final class MerchandiseCache extends MerchandiseFeed2 {

    //
    // Core Properties

    public static MerchandiseCache instance;

    // State Properties

    public final WbaDatabase database;

    //
    // Methods

    public MerchandiseCache(Context applicationContext) {
        super(applicationContext);

        //
        // Create Database

        database = WbaDatabase.getInstance(applicationContext);
    }

    //
    // Public API for Clients

    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<MerchandiseFeed> loadMerchandise() {
        // Synchronized on the instance, so concurrent calls build their sources one at a time.
        // Each call returns a new ReplaySubject.
        final ReplaySubject<MerchandiseFeed> subject = ReplaySubject.create();
        final List sources = new ArrayList<>(0);
        sources.clear();

        //
        // Attach Database Query

        // The stored feed's hash is recorded as the version and the feed is returned unchanged.
        final Function<MerchandiseFeed, MerchandiseFeed> recordHash = feed -> {
            synchronized (lock) {
                version = feed.hashCode();
                return feed;
            }
        };
        final Maybe cache = ((Maybe<MerchandiseFeed>) database.getMerchandiseFeedDao().loadAll()).subscribeOn(Schedulers.io()).map(recordHash);
        // Reads getMerchandiseFeedDao, the DAO MerchandiseStoreTask writes. This cache entry precedes the
        // network entry in sources.
        sources.add(cache.observeOn(Schedulers.computation()).toObservable());

        //
        // Attach Network Query

        final Observable network = Observable.create(emitter -> {
            // app.feed.RequestSubscriber's kind 2.
            if (Connectivity.isNetworkConnected(context)) {
                // The version is read under the lock. A value of 1 forces a download even when
                // the throttle refuses it.
                final Integer state;
                synchronized (lock) {
                    state = version;
                }
                if (tryAcquire(feedName) || state == 1) {
                    ((FeedApi) new ApiClient(context).createService(null)).merchandise()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(new FeedResultDispatcher(this, emitter, 1), new ErrorForwarder2(emitter));
                } else {
                    emitter.onComplete();
                }
            } else {
                // In this branch no completion follows the "not_connected" failure.
                clearThrottle(feedName);
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        sources.add(network);

        //
        // Combine Cache and Network Results

        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(sources).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation()).subscribe(new MerchandiseObserver(subject));

        //
        // Return

        return subject;
    }
}
