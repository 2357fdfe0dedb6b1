package app.rx;

import io.reactivex.MaybeObserver;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Routes success, error and completion to the given callbacks. The held reference is the upstream
 * disposable.
 */
public final class CallbackObserver<T> extends AtomicReference<b6.c_2> implements MaybeObserver<T>, b6.c_2 {

    public final d6.d<? super T> successConsumer;
    public final d6.d<? super Throwable> errorConsumer;
    public final d6.a_2 completeAction;

    public CallbackObserver(d6.d<? super T> success, d6.d<? super Throwable> error, d6.a_2 complete) {
        this.successConsumer=success;
        this.errorConsumer=error;
        this.completeAction=complete;
    }

    @Override
    public final void onSubscribe(b6.c_2 d) {
        e6.c_2.e(this,d);
    }

    @Override
    public final void onSuccess(T t) {
        // DISPOSED replaces the upstream reference before the callback runs, so it is released
        // even if the callback throws.
        lazySet(e6.c_2.DISPOSED);
        try {
            successConsumer.accept(t);
        } catch (Throwable e) {
            // A failing callback never reaches the source; its error goes to s6.a_2.b.
            b0.c0_2.F(e);
            s6.a_2.b(e);
        }
    }

    @Override
    public final void onError(Throwable ist) {
        lazySet(e6.c_2.DISPOSED);
        try {
            errorConsumer.accept(ist);
        } catch (Throwable ist2) {
            b0.c0_2.F(ist2);
            // The original error and the callback's failure are passed on together in c6.a_2.
            s6.a_2.b(new c6.a_2(ist, ist2));
        }
    }


    @Override
    public final void onComplete() {
        lazySet(e6.c_2.DISPOSED);
        try {
            completeAction.run();
        } catch (Throwable e) {
            b0.c0_2.F(e);
            s6.a_2.b(e);
        }
    }

    @Override
    public final void dispose() {
        e6.c_2.a(this);
    }

    @Override
    public final boolean h() {
        return e6.c_2.b((b6.c_2) get());
    }
}
