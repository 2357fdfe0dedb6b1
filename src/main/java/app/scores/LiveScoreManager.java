/*
 * Polls live scores and lets the fixture watcher's stream retune the poll rate. The constructor
 * first makes sure the shared FixtureWatcher exists. It then subscribes a ScoreObserver to the
 * watcher's subject, subscribing on the io scheduler and delivering on the computation scheduler.
 * The observer posts each value back through this poller's handler. getInstance creates the
 * manager lazily with the same double-checked locking.
 */
package app.scores;

import android.content.Context;

import app.feed.FixtureStore;
import app.feed.FixtureWatcher;
import app.feed2.FeedRepository;
import app.polling.Poller;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

final public class LiveScoreManager extends Poller
{
    static public LiveScoreManager instance;
    public final FixtureStore settings;

    public LiveScoreManager(Context context)
    {
        super();

        if (FixtureWatcher.instance == null)
        {
            synchronized (FixtureWatcher.class)
            {
                if (FixtureWatcher.instance == null)
                {
                    FixtureWatcher.instance = new FixtureWatcher(context);
                }
            }
        }

        FixtureWatcher watcher = FixtureWatcher.instance;

        settings = FixtureStore.getInstance(context);
        // Each polling round refreshes the fixtures fetch that the fixtures store started: the
        // repository publishes the new list on the same feed stream the store follows.
        updater.feed = () -> FeedRepository.getInstance(context).loadFixtures();

        Observable observable = null;

        // subject is read while holding the watcher's own monitor.
        synchronized (watcher)
        {
            observable = watcher.subject;
        }

        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .subscribe(new ScoreObserver(this));
    }

    static public LiveScoreManager getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (LiveScoreManager.class)
            {
                if (instance == null)
                {
                    instance = new LiveScoreManager(context);
                }
            }
        }

        return instance;
    }
}
