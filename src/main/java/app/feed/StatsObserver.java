/*
 * Feeds a StatsFeed stream into a CategorizedListCallback. Each feed becomes a sorted stat list
 * through StatsRepository.buildStats, with secondary choosing the key-stat map, and is passed to
 * deliver. Completion completes the callback's emitter. On error the callback's list is cleared,
 * emitted empty and completed, so subscribers receive an empty list rather than the error. Every
 * use casts the callback to CategorizedListCallback, which the constructor's parameter type
 * guarantees.
 */
package app.feed;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;

public final class StatsObserver implements Observer<StatsFeed> {
    public final StatsRepository parent;
    public final StatsRepository.StatsCallback callback;
    public final boolean secondary;


    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(StatsFeed feed) {
        ArrayList dataset = StatsRepository.buildStats(feed, secondary);
        ((CategorizedListCallback) this.callback).deliver(dataset);
    }

    @Override
    public final void onComplete() {
        ((CategorizedListCallback) this.callback).emitter.onComplete();
    }

    @Override
    public final void onError(Throwable err) {
        err.getMessage();
        ((CategorizedListCallback) this.callback).items.clear();
        ((CategorizedListCallback) this.callback).emitter.onNext(((CategorizedListCallback) this.callback).items);
        ((CategorizedListCallback) this.callback).emitter.onComplete();
    }

    public StatsObserver(StatsRepository repository, CategorizedListCallback callback, boolean secondary) {
        this.parent = repository;
        this.callback = callback;
        this.secondary = secondary;
    }
}
