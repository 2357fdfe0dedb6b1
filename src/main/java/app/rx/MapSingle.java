/*
 * Maybe operator that transforms a successful value with a Function and passes errors and empty
 * completion through unchanged. subscribeActual wraps the downstream in a MapObserver and
 * subscribes it to the source. The MapObserver then serves as the downstream's Disposable and
 * forwards disposal and disposal queries to the upstream handle it stored.
 */
package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

public final class MapSingle<T,R> extends UpstreamSingle<T,R> {

    public final Function<? super T, ? extends R> mapper;

    public MapSingle(MaybeSource<T> source, Function<? super T, ? extends R> mapper) {
        super(source);
        this.mapper=mapper;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super R> observer) {
        final MapObserver<T,R> parent = new MapObserver<>(observer, mapper);
        source.subscribe(parent);
    }


    public static final class MapObserver<T,R> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;
        /**
         * Written in onSubscribe once validate accepts the handle, and replaced by DISPOSED in
         * dispose().
         */
        public Disposable upstream;

        public MapObserver(MaybeObserver<? super R> downstream, Function<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // upstream is stored, and this observer handed downstream, only when DisposableHelper.validate accepts
            // d. Downstream disposal then reaches the upstream through this observer.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream=d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            MaybeObserver<? super R> downstream = this.downstream;
            R result;
            try {
                // If the mapper throws or returns null, the error reaches downstream.onError in
                // place of onSuccess; requireNonNull turns a null result into a
                // NullPointerException. A mapper that returns "b" for "a" sends onSuccess("b").
                result = mapper.apply(t);
                ObjectHelper.requireNonNull(result,"The mapper returned a null item");
            } catch (Throwable e) {
                // Fatal errors are rethrown instead of being delivered.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onSuccess(result);
        }

        @Override
        public final void onError(Throwable ist) {
            // Errors and completion bypass the mapper, so an empty source stays empty downstream.
            this.downstream.onError(ist);
        }


        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            final Disposable ref=upstream;
            // upstream is set to DISPOSED before the old reference is disposed, so isDisposed() afterwards
            // asks DISPOSED rather than the old source.
            this.upstream= DisposableHelper.DISPOSED;
            ref.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

    }
}
