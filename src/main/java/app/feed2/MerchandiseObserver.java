package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed;

public final class MerchandiseObserver implements Observer<MerchandiseFeed> {

    public final o7.b subject;


    public MerchandiseObserver(o7.b subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(MerchandiseFeed result) {
        // A result is dropped if it or subject is null, or if subject.o() is false.
        if (result == null) return;
        if (subject == null) return;
        if (!subject.o()) return;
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
