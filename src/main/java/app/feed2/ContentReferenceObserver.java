package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

public final class ContentReferenceObserver implements Observer<List<FieldCcContentReference>> {

    public final o7.b subject;

    public ContentReferenceObserver(o7.b subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(List<FieldCcContentReference> result) {
        // Null results are dropped. Unlike onError, there is no subject.o() check here.
        if (result == null) return;
        subject.b(result);
    }

    @Override
    public final void onError(Throwable error) {
        // Errors pass on only while subject.o() is true. Completion always passes on.
        if (!subject.o()) return;
        subject.onError(error);
    }

    @Override
    public final void onComplete() {

        subject.onComplete();
    }
}
