package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source on the scheduler's thread. Signals reach downstream on whatever thread
 * the source calls them from.
 */
public final class SubscribeOnSingle<T> extends UpstreamSingle<T, T> {

    public final Scheduler scheduler;

    public SubscribeOnSingle(MaybeSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler=scheduler;

    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent=new SubscribeOnObserver<>(observer);
        // Downstream gets the parent before scheduling, so it can dispose even before the task is
        // queued.
        observer.onSubscribe(parent);
        final SubscribeTask<T> task=new SubscribeTask<>(parent,source);
        b6.c_2 d=scheduler.scheduleDirect(task);
        // The scheduled disposable is kept in parent.task, so parent.dispose() covers both the
        // source subscription and the pending task.
        e6.f_2 sub= parent.task;
        e6.c_2.c(sub, d);
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<b6.c_2> implements MaybeObserver<T>, b6.c_2 {
        public final e6.f_2 task;
        public final MaybeObserver<? super T> downstream;

        public SubscribeOnObserver(MaybeObserver<? super T> downstream) {
            super();
            this.downstream=downstream;
            this.task=new e6.f_2();
        }

        @Override
        public final void onSubscribe(b6.c_2 d) {
            e6.c_2.e(this, d);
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
            e6.c_2.a(this);
            e6.f_2 sub= task;
            e6.c_2.a(sub);
        }
        @Override
        public final boolean h() {
            return e6.c_2.b(get());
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
            // Runs on the scheduler's thread; the parent's onSubscribe keeps the source's
            // disposable.
            source.subscribe(observer);
        }
    }

}
