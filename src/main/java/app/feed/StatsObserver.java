package app.feed;

import java.util.ArrayList;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

/**
 * Assumes the callback is a CategorizedListCallback; any other StatsCallback fails with
 * ClassCastException on the first event.
 */
public final class StatsObserver implements io.reactivex.p_2 {
    public final StatsRepository parent;
    public final StatsRepository.StatsCallback callback;
    public final boolean secondary;


    @Override
    public final void a(b6.c_2 disposable) {
    }

    @Override
    public final void b(Object o) {
        StatsFeed feed = (StatsFeed) o;
        // Each feed is rebuilt into a sorted stat list, and secondary selects the key-stat set.
        ArrayList dataset = StatsRepository.buildStats(feed, secondary);
        ((CategorizedListCallback) this.callback).deliver(dataset);
    }

    @Override
    public final void onComplete() {
        ((k6.c_2.a_2) ((CategorizedListCallback) this.callback).emitter).a();
    }

    /**
     * On error the callback's items are cleared and that empty list is handed to the emitter.
     * Subscribers therefore get an empty result instead of an error.
     */
    @Override
    public final void onError(Throwable err) {
        err.getMessage();
        ((CategorizedListCallback) this.callback).items.clear();
        ((k6.c_2.a_2) ((CategorizedListCallback) this.callback).emitter).b(((CategorizedListCallback) this.callback).items);
        ((k6.c_2.a_2) ((CategorizedListCallback) this.callback).emitter).a();
    }

    public StatsObserver(StatsRepository repository, CategorizedListCallback callback, boolean secondary) {
        this.parent = repository;
        this.callback = callback;
        this.secondary = secondary;
    }
}
