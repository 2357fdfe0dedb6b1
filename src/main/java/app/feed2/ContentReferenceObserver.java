package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

public final class ContentReferenceObserver implements Observer<List<FieldCcContentReference>> {

    public final Subject subject;

    public ContentReferenceObserver(Subject subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(List<FieldCcContentReference> result) {
        // Null results are dropped.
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
