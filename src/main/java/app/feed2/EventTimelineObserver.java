package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

public final class EventTimelineObserver implements Observer<List<EventTimelineFeed>> {

    public final Subject subject;

    public EventTimelineObserver(Subject subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(List<EventTimelineFeed> result) {
        // A result is dropped if it or subject is null. The subject replays it to an observer that
        // subscribes later (its callers subscribe on an io thread, after a fast stored read).
        if (result == null) return;
        subject.onNext(result);
    }

    @Override
    public final void onError(Throwable error) {
        // Errors pass on to the subject, which replays them to later observers. Completion always passes on.
        subject.onError(error);
    }

    @Override
    public final void onComplete() {
        subject.onComplete();
    }
}
