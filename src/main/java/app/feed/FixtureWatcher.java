/*
 * Subscribes at construction to the repository's feed stream on the io scheduler, with a
 * FixtureStatusObserver that turns each feed into a code pushed into this object's subject.
 */
package app.feed;

import android.content.Context;
import app.feed2.FeedRepository;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import standings.StandingsBase;

public final class FixtureWatcher extends StandingsBase
{

    public static FixtureWatcher instance = null;

    public FixtureWatcher(Context context)
    {
        FeedRepository repository = FeedRepository.getInstance(context);
        Observable feedStream;
        // The stream reference is read while holding the repository's monitor.
        synchronized (repository)
        {
            feedStream = repository.feedStream;
        }
        feedStream
                .subscribeOn(Schedulers.io())
                .subscribe(new FixtureStatusObserver(this));
    }

}
