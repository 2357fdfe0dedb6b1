/*
 * Maybe operator that subscribes to its source on a Scheduler's thread. subscribeActual hands the
 * downstream a SubscribeOnObserver at once, then schedules a SubscribeTask that subscribes that
 * same observer to the source. Signals from the source are forwarded unchanged, on whatever thread
 * the source emits them. dispose() cancels both the source's handle and the scheduled task.
 */
package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnSingle<T> extends UpstreamSingle<T, T> {

    public final Scheduler scheduler;

    public SubscribeOnSingle(MaybeSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler=scheduler;

    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent=new SubscribeOnObserver<>(observer);
        // onSubscribe is called before scheduling, so the downstream can dispose even before the
        // source has been subscribed.
        observer.onSubscribe(parent);
        final SubscribeTask<T> task=new SubscribeTask<>(parent,source);
        Disposable d=scheduler.scheduleDirect(task);
        SequentialDisposable sub= parent.task;
        // If the downstream has already disposed, replace disposes the scheduled task instead of
        // storing it, which cancels the pending subscription.
        DisposableHelper.replace(sub, d);
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
        public final SequentialDisposable task;
        public final MaybeObserver<? super T> downstream;

        public SubscribeOnObserver(MaybeObserver<? super T> downstream) {
            super();
            this.downstream=downstream;
            this.task=new SequentialDisposable();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // The source's handle is only kept for dispose(). It is not passed on, because the
            // downstream already holds this observer.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public final void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable ist) {
            downstream.onError(ist);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
            SequentialDisposable sub= task;
            DisposableHelper.dispose(sub);
        }
        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }

    public static final class SubscribeTask<T> implements Runnable {
        public final MaybeObserver<? super T> observer;
        public final MaybeSource<T> source;

        public SubscribeTask(SubscribeOnObserver observer, MaybeSource source) {
            super();
            this.observer=observer;
            this.source=source;
        }

        @Override
        public final void run() {
            source.subscribe(observer);
        }
    }

}
