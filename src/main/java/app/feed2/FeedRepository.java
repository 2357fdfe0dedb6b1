package app.feed2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import java.util.ArrayList;

import app.api.ApiCall;
import app.base.FeedCache;
import app.helpers.CcaEventHelper;
import app.network.NetworkRequest;
import app.util.Connectivity;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;

/**
 * The club's fixtures feed, one per process: each fixture list that arrives is published on
 * feedStream, and a new subscriber gets the latest one first.
 */
public final class FeedRepository extends FeedCache
{
    public static FeedRepository instance;

    public final BehaviorSubject<FixtureListFeed> feedStream = BehaviorSubject.create();
    public final WbaDatabase database;
    /**
     * The hash of the stored fixture list, 1 while none is stored: the fetch then goes out even
     * when the throttle refuses. Guarded by stateLock.
     */
    public final Object stateLock = new Object();
    public Integer state = 1;
    /**
     * The club's team, whose fixtures the content server is asked for.
     */
    public final String contestantId = "1053";

    public FeedRepository(Context context)
    {
        super(context.getApplicationContext());
        this.database = WbaDatabase.getInstance(context);
    }

    public static FeedRepository getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (FeedRepository.class)
            {
                if (instance == null)
                {
                    instance = new FeedRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * The fixtures fetch: the stored list first, then the club's list from the content server,
     * which replaces the stored one. Each list is published on feedStream.
     */
    @SuppressLint("CheckResult")
    public final synchronized BehaviorSubject<FixtureListFeed> loadFixtures()
    {
        ArrayList<Observable<FixtureListFeed>> sources = new ArrayList<>(0);
        sources.add(
                ((Maybe<FixtureListFeed>) database.getFixtureListFeedDao().getAll())
                        .subscribeOn(Schedulers.io())
                        .map(feed -> {
                            synchronized (stateLock)
                            {
                                state = feed.hashCode();
                            }
                            return feed;
                        })
                        .observeOn(Schedulers.computation())
                        .toObservable()
        );
        String key = "fixtures" + contestantId;
        // RequestSubscriber's kind 0: a refused throttle still fetches while nothing is stored.
        Observable<FixtureListFeed> network = Observable.create(emitter -> {
            if (Connectivity.isNetworkConnected(context))
            {
                if (!tryAcquire(key))
                {
                    final Integer stored;
                    synchronized (stateLock)
                    {
                        stored = state;
                    }
                    if (stored != 1)
                    {
                        emitter.onComplete();
                        return;
                    }
                }
                ((ApiCall) new NetworkRequest(context).createService(null)).getFeed(contestantId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(feed -> {
                            // PayloadConsumer's kind 1: stored under the team's id before it is
                            // passed on.
                            feed.setContestant_id(contestantId);
                            new Thread(new ScheduleFixturesTask(this, feed)).run();
                            emitter.onNext(feed);
                            emitter.onComplete();
                        }, new FeedErrorHandler(emitter));
            }
            else
            {
                clearThrottle(key);
                if (!emitter.isDisposed()) CcaEventHelper.reportError("not_connected", emitter);
                emitter.onComplete();
            }
        });
        sources.add(network.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()));
        // A failed fetch ends only this load: the stored list has gone through, and feedStream
        // stays open for the next one.
        Observable.mergeDelayError(sources)
                .subscribeOn(Schedulers.io())
                .subscribe(feedStream::onNext, error -> { });
        return feedStream;
    }
}
