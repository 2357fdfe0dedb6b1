package app.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import java.util.concurrent.Callable;

/**
 * Runs the callable on subscribe. A null result completes empty and a non-null one is a success.
 */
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
        final b6.d<Runnable> task=new b6.e_2(f6.a_2.b);
        observer.onSubscribe(task);
        // h() is checked before the call, after a failure and before delivery, so nothing reaches
        // a disposed observer.
        if(task.h()){
            return;
        }
        T value;
        try {
            value=callable.call();
        }catch (Throwable e){
            b0.c0_2.F(e);

            if(task.h()) {
                // An error that arrives after disposal goes to s6.a_2.b instead.
                s6.a_2.b(e);
                return;
            }
            observer.onError(e);
            return;
        }
        if(!task.h()) {
            if(value == null) observer.onComplete();
            else observer.onSuccess(value);
        }
    }


}
