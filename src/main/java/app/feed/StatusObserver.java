/*
 * Loads matches for a key whenever a status value arrives, passing the results to a subject.
 */
package app.feed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class StatusObserver implements Observer<Integer> {
    public final BaseRepository repository;
    public final String key;
    public final BehaviorSubject callback;

    public StatusObserver(BaseRepository repository, String key, BehaviorSubject callback) {
        this.repository = repository;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Integer t) {
        // Each status value starts a fresh load. For example, values 1 and then 2 start two loads
        // into the same subject.
        repository.loadMatches(t, key, callback);
    }

    @Override
    public void onError(Throwable e) {
        // A failed status stream falls back to loading with status 4.
        repository.loadMatches(4, key, callback);
    }

    @Override
    public void onComplete() {

    }
}
