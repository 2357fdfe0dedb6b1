package app.feed2;

import android.content.Context;

import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

import app.base.FeedCache;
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
     * The hash of the stored fixture list, 1 while none is stored: RequestSubscriber then
     * fetches even when the throttle refuses. Guarded by stateLock.
     */
    public final Object stateLock = new Object();
    public Integer state = 1;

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
}
