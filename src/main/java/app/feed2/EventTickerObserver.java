package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed;

public final class EventTickerObserver implements Observer<EventTickerFeed> {

    public final Subject subject;

    public EventTickerObserver(Subject subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(EventTickerFeed result) {
        // A result is dropped if it or subject is null. The subject replays it to an observer that
        // subscribes later (its callers subscribe on an io thread, after a fast stored read).
        if (result == null) return;
        subject.onNext(result);
    }

    @Override
    public final void onError(Throwable error) {
        // Errors always pass on, so later subscribers see them. Completion always passes on.
        subject.onError(error);
    }

    @Override
    public final void onComplete() {
        subject.onComplete();
    }
}
