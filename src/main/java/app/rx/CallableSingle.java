/*
 * Maybe that runs a Callable once per subscription on the subscribing thread and turns the outcome
 * into one terminal signal: a non-null result goes to onSuccess, null to onComplete and a thrown
 * error to onError. The observer first receives a Disposables.empty() handle; disposing it only
 * suppresses delivery and cannot interrupt a running call. call() runs the same Callable directly,
 * with no observer.
 */
package app.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.Callable;

public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {

    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable=callable;
    }

    @Override
    public final T call() throws Exception {
        return callable.call();
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        final Disposable task=Disposables.empty();
        observer.onSubscribe(task);
        // isDisposed() is checked before the call, after a failure and before delivery, so nothing reaches
        // a disposed observer.
        if(task.isDisposed()){
            return;
        }
        T value;
        try {
            value=callable.call();
        }catch (Throwable e){
            // Fatal errors are rethrown by throwIfFatal instead of being delivered.
            Exceptions.throwIfFatal(e);

            if(task.isDisposed()) {
                // An error that arrives after disposal goes to RxJavaPlugins.onError instead.
                RxJavaPlugins.onError(e);
                return;
            }
            observer.onError(e);
            return;
        }
        if(!task.isDisposed()) {
            if(value == null) observer.onComplete();
            else observer.onSuccess(value);
        }
    }


}
