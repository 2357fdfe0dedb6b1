package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

public final class VideoSectionObserver implements Observer<VideoSectionFeed> {

    public final o7.b subject;

    public VideoSectionObserver(o7.b subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(VideoSectionFeed result) {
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
