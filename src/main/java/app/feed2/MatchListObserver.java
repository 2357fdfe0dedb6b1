/*
 * Passes a merged match-list stream on to a subject. Items that are not null, the error and
 * completion all go through unchanged.
 */
package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed;

public final class MatchListObserver implements Observer<MatchListFeed> {

    public final Subject subject;

    public MatchListObserver(Subject subject) {
        this.subject = subject;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the stream it listens to.
     */
    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(MatchListFeed result) {
        // Nulls stop here and never reach the subject.
        if (result == null) return;
        subject.onNext(result);
    }

    /**
     * Errors are passed to the subject.
     */
    @Override
    public final void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public final void onComplete() {
        subject.onComplete();
    }
}
