package app.feed2;

import app.helpers.CcaEventHelper;
import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;

import app.api.ApiCall;
import app.base.FixtureFeed;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class MatchRepository extends FixtureFeed {

    public static MatchRepository instance;
    public final WbaDatabase database;

    public MatchRepository(Context context) {
        super(context, 1);
        this.database = WbaDatabase.getInstance(context);
    }

    /**
     * Builds the network source for one match. Its key is feedName followed by eid with no
     * separator.
     */
    @SuppressLint("CheckResult")
    public final Observable<Object> fetchMatchWithTimeout(String eid) {
        String s = feedName + eid;
        // RequestSubscriber's kind 2: match requests have no state override, so a refused
        // tryAcquire ends without a request.
        Observable<Object> source = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context)) {
                if (!tryAcquire(s)) {
                    emitter.onComplete();
                    return;
                }
                ((ApiCall) new NetworkRequest(context).createService(null)).getMatch(eid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(match -> {
                            // The key becomes the match id before the match is stored and emitted.
                            match.setId(eid);
                            new Thread(new MatchStoreTask(this, match, eid)).run();
                            emitter.onNext(match);
                            emitter.onComplete();
                        }, new ErrorForwarder(emitter));
            } else {
                clearThrottle(s);
                if (!emitter.isDisposed()) CcaEventHelper.reportError("not_connected", emitter);
                emitter.onComplete();
            }
        });
        // The timeout's length did not survive; the source is scheduled as the others are.
        return source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
    }

    public static synchronized MatchRepository getInstance(Context context) {
        if (instance == null) instance = new MatchRepository(context.getApplicationContext());
        return instance;
    }

    /**
     * The stored match is added first and the network source second. Null matches are dropped.
     */
    @SuppressLint("CheckResult")
    public final synchronized BehaviorSubject<Match> getMatch(String eid) {
        BehaviorSubject<Match> subject = BehaviorSubject.create();
        ArrayList flowables = new ArrayList<>(0);
        flowables.clear();
        flowables.add(
                database.getMatchDao().getMatchById(eid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        flowables.add(fetchMatchWithTimeout(eid));
        // A failed fetch is reported only after the stored copy has gone through, so the stored copy
        // still arrives when the server cannot be reached (observeOn, too, delays the error: else
        // it could overtake the stored copy).
        Observable.mergeDelayError(flowables)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation(), true)
                .subscribe(new Observer<Object>() {
                    @Override
                    public final void onSubscribe(Disposable disposable) { }

                    @Override
                    public final void onNext(Object o) {
                        Match match = (Match) o;
                        if (match != null) subject.onNext(match);
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // Errors are passed on to the subject, as in the other repositories here.
                        subject.onError(throwable);
                    }

                    @Override
                    public final void onComplete() {
                        subject.onComplete();
                    }
                });
        return subject;
    }

}
