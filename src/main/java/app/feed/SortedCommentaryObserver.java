/*
 * Sorts each incoming commentary feed's events, latest time first, and republishes the feed to a
 * subject.
 */
package app.feed;

import java.util.Collections;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed;

public final class SortedCommentaryObserver implements Observer<EventCommentaryFeed> {
    public final BehaviorSubject callback;

    public SortedCommentaryObserver(BehaviorSubject callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(EventCommentaryFeed t) {
        // The sort changes the feed's own event list in place, so every holder of the feed sees
        // the new order. A null event list throws here.
        Collections.sort(t.getEvents(), new EventTimeComparator());
        callback.onNext(t);
    }

    /**
     * Errors and completion are not forwarded, so the subject stays open.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
