package app.ui2;

import android.view.View;

/**
 * Relays views and completion into the outer emitter. An error completes the emitter, so a
 * failed block does not stop the article's other blocks.
 */
public final class ViewObserver implements io.reactivex.Observer {
    public final io.reactivex.ObservableEmitter observer;

    public ViewObserver(io.reactivex.ObservableEmitter contentEmitter) {
        this.observer = contentEmitter;
    }

    @Override
    public final void onComplete() {
        ((io.reactivex.ObservableEmitter) this.observer).onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        ((io.reactivex.ObservableEmitter) this.observer).onComplete();
    }

    @Override
    public final void onNext(Object obj) {
        ((io.reactivex.ObservableEmitter) this.observer).onNext((View) obj);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
