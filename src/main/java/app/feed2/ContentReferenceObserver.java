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
        // Null results are dropped. Unlike onError, there is no subject.hasObservers() check here.
        if (result == null) return;
        subject.onNext(result);
    }

    @Override
    public final void onError(Throwable error) {
        // Errors pass on only while subject.hasObservers() is true. Completion always passes on.
        if (!subject.hasObservers()) return;
        subject.onError(error);
    }

    @Override
    public final void onComplete() {

        subject.onComplete();
    }
}
