package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

/**
 * Applies mapper to the success value; error and completion pass straight through.
 */
public final class MapSingle<T,R> extends UpstreamSingle<T,R> {

    public final d6.e_2<? super T, ? extends R> mapper;

    public MapSingle(MaybeSource<T> source, d6.e_2<? super T, ? extends R> mapper) {
        super(source);
        this.mapper=mapper;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super R> observer) {
        final MapObserver<T,R> parent = new MapObserver<>(observer, mapper);
        source.subscribe(parent);
    }


    public static final class MapObserver<T,R> implements MaybeObserver<T>, b6.c_2 {

        public final MaybeObserver<? super R> downstream;
        public final d6.e_2<? super T, ? extends R> mapper;
        public b6.c_2 upstream;

        public MapObserver(MaybeObserver<? super R> downstream, d6.e_2<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(b6.c_2 d) {
            // upstream is stored, and this observer handed downstream, only when e6.c_2.f accepts
            // d. Downstream disposal then reaches the upstream through this observer.
            if (e6.c_2.f(this.upstream, d)) {
                this.upstream=d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            MaybeObserver<? super R> downstream = this.downstream;
            R result;
            try {
                result = mapper.apply(t);
                // Anything thrown here, by the mapper or by the null-item check, goes downstream
                // as onError, and onSuccess is skipped.
                f6.b.a(result,"The mapper returned a null item");
            } catch (Throwable e) {
                b0.c0_2.F(e);
                downstream.onError(e);
                return;
            }
            downstream.onSuccess(result);
        }

        @Override
        public final void onError(Throwable ist) {
            this.downstream.onError(ist);
        }


        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            final b6.c_2 ref=upstream;
            // upstream is set to DISPOSED before the old reference is disposed, so h() afterwards
            // asks DISPOSED rather than the old source.
            this.upstream= e6.c_2.DISPOSED;
            ref.dispose();
        }

        @Override
        public final boolean h() {
            return upstream.h();
        }

    }
}
