/*
 * Terminal MaybeObserver that hands each signal to one of three callbacks. It is also the
 * Disposable for its own subscription and keeps the upstream handle in its own AtomicReference.
 */
package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {

    public final Consumer<? super T> successConsumer;
    public final Consumer<? super Throwable> errorConsumer;
    public final Action completeAction;

    public CallbackObserver(Consumer<? super T> success, Consumer<? super Throwable> error, Action complete) {
        this.successConsumer=success;
        this.errorConsumer=error;
        this.completeAction=complete;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce keeps only the first handle; a second one is disposed and reported through
        // RxJavaPlugins.
        DisposableHelper.setOnce(this,d);
    }

    @Override
    public final void onSuccess(T t) {
        // The reference is marked DISPOSED before the callback runs, so isDisposed() already
        // returns true inside the callback and a later dispose() has no upstream left to cancel.
        // onError and onComplete keep the same order.
        lazySet(DisposableHelper.DISPOSED);
        try {
            successConsumer.accept(t);
        } catch (Throwable e) {
            // A failing callback never reaches the source; its error goes to RxJavaPlugins.onError.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public final void onError(Throwable ist) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            errorConsumer.accept(ist);
        } catch (Throwable ist2) {
            Exceptions.throwIfFatal(ist2);
            // The original error and the callback's failure are passed on together in a CompositeException.
            RxJavaPlugins.onError(new CompositeException(ist, ist2));
        }
    }


    @Override
    public final void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
        try {
            completeAction.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public final void dispose() {
        // Disposes the stored upstream handle and leaves DISPOSED in its place, which is the
        // marker that isDisposed() tests for.
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }
}
