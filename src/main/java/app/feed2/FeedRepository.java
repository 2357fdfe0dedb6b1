package app.feed2;

import android.content.Context;

import io.reactivex.subjects.BehaviorSubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;

/**
 * The club's fixtures feed, one per process: each fixture list that arrives is published on
 * feedStream, and a new subscriber gets the latest one first.
 */
public final class FeedRepository
{
    public static FeedRepository instance;

    public final Context context;
    public final BehaviorSubject<FixtureListFeed> feedStream = BehaviorSubject.create();

    public FeedRepository(Context context)
    {
        this.context = context.getApplicationContext();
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
}
