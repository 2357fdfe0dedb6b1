package app.ui2;

import android.view.View;

/**
 * Relays views and completion into the outer emitter. Errors are swallowed, so after one the
 * emitter never completes.
 */
public final class ViewObserver implements io.reactivex.p_2 {
    public final io.reactivex.m observer;

    public ViewObserver(k6.c_2.a_2 contentEmitter) {
        this.observer = contentEmitter;
    }

    @Override
    public final void onComplete() {
        ((k6.c_2.a_2) this.observer).a();
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void b(Object obj) {
        ((k6.c_2.a_2) this.observer).b((View) obj);
    }

    @Override
    public final void a(b6.c_2 disposable) {
    }
}
