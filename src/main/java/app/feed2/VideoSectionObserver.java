package app.feed2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed;

public final class VideoSectionObserver implements Observer<VideoSectionFeed> {

    public final Subject subject;

    public VideoSectionObserver(Subject subject) {
        this.subject = subject;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(VideoSectionFeed result) {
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
