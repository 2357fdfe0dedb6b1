package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;
import java.util.List;

import app.base.FeedCache;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;
import service.ApiCall;
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

public final class LiveStreamsRepository extends FeedCache {

    public static LiveStreamsRepository instance;

    public final WbaDatabase database;
    public final Context context;

    public LiveStreamsRepository(Context context) {
        super(context);
        this.context = context;
        this.database = WbaDatabase.getInstance(context);
    }

    /**
     * Stored streams are added first and the network source second. Null lists are dropped.
     */
    @SuppressLint("CheckResult")
    public final synchronized ReplaySubject<List<LiveStreamsFeed>> getLiveStreams() {
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        // Replayed: the store subscribes on an io thread, maybe after the lists have come and the subject completed.
        ReplaySubject<List<LiveStreamsFeed>> onSubject = ReplaySubject.create();
        flowables.add(
                database.getLiveStreamsFeedDao().getAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        // ActionDispatcher's kind 1: without a connection, or while the "Livestream" key is
        // throttled, the source completes with no request.
        Observable<Object> source = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (tryAcquire("Livestream")) {
                    ((ApiCall) new NetworkRequest(context).createService(null)).toFlowable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(new ListResultHandler(this, emitter, 0), new CompletionOnError(emitter));
                    return;
                }
            } else {
                clearThrottle("Livestream");
                if (!emitter.isDisposed()) {
                    CcaEventHelper.reportError("not_connected", emitter);
                }
            }
            emitter.onComplete();
        });
        source = source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        flowables.add(source);
        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached.
        Observable.mergeDelayError(flowables).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation(), true).subscribe(new Observer<Object>() {
            @Override
            public final void onSubscribe(Disposable disposable) { }

            @Override
            public final void onNext(Object o) {
                List liveStreamsFeeds = (List) o;
                if (liveStreamsFeeds != null) onSubject.onNext(liveStreamsFeeds);
            }

            @Override
            public final void onError(Throwable throwable) {
                // Every error becomes a new Throwable with the message "error", so the original
                // message and cause never reach subscribers. It is passed on whether or not the subject
                // has observers yet, and replayed to later ones.
                onSubject.onError(new Throwable("error"));
            }

            @Override
            public final void onComplete() {
                onSubject.onComplete();
            }
        });
        return onSubject;
    }

}
