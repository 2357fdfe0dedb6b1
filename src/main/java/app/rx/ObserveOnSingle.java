/*
 * Maybe operator that moves delivery of the terminal signal onto a Scheduler. The observer stores
 * the value or error in its fields, schedules itself with scheduleDirect, and run() later reads
 * those fields on the scheduler's thread to decide which signal the downstream gets. The same
 * AtomicReference holds the upstream handle first and the scheduled task after a signal, so
 * dispose() cancels whichever one is current.
 */
package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSingle<T> extends UpstreamSingle<T,T> {

    public final Scheduler scheduler;

    public ObserveOnSingle(MaybeSource<T> rq, Scheduler scheduler) {
        super(rq);
        this.scheduler=scheduler ;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        final ObserveOnObserver<T> subscriber = new ObserveOnObserver<>(observer, scheduler);
        source.subscribe(subscriber);
    }

    public static final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable, Runnable{

        public final MaybeObserver<? super T> downstream;
        public Throwable error;

        public final Scheduler scheduler;
        public T value;

        public ObserveOnObserver(MaybeObserver<? super T> downstream, Scheduler scheduler) {
            super();
            this.downstream=downstream;
            this.scheduler=scheduler;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            // The value is stored before scheduling so run() finds it. The returned disposable is
            // kept in this reference, which dispose() passes to DisposableHelper.dispose.
            this.value=t;
            // If the reference is already DISPOSED, replace disposes the newly scheduled task
            // instead of storing it.
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public final void onError(Throwable ist) {
            this.error=ist;
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public final void onComplete() {
            // Nothing is stored before scheduling, so run() finds both fields null and chooses
            // onComplete.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        // delivers the stored signal on the scheduler's thread
        @Override
        public final void run() {
            Throwable ex = error;
            MaybeObserver<? super T> observer = this.downstream;

            // The error is checked before the value. After onError(e), run() calls onError(e);
            // after onSuccess(5), error is null and 5 goes to onSuccess; with neither field set it
            // calls onComplete. Both fields are cleared once read, so the delivered objects are
            // not kept.
            if (ex != null) {
                error=null;
                observer.onError(ex);
            } else {
                T v = value;

                if (v != null) {
                    value=null;
                    observer.onSuccess(v);
                } else {
                    observer.onComplete();
                }
            }
        }

    }


}
