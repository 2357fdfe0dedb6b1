/*
 * Adapts a Maybe source into an Observable by wrapping each Observer in a ToObservableObserver
 * subscribed to the source. The wrapper's integer state lets through at most one error or
 * completion and blocks both after disposal.
 */
package app.rx;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ToObservable<T> extends Observable<T> {

    public final MaybeSource<T> source;

    public ToObservable(ObserveOnSingle source) {
        this.source=source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        ToObservableObserver<T> subscriber=new ToObservableObserver<>(observer);
        source.subscribe(subscriber);
    }

    public static final class ToObservableObserver<T> extends h6.d<T> implements MaybeObserver<T> {

        public b6.c_2 upstream;

        protected ToObservableObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public final void onSubscribe(b6.c_2 d) {
            if (e6.c_2.f(this.upstream, d)) {
                this.upstream=d;
                this.a.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable ist) {
            // 0x36: state bits that forbid another terminal event
            if ((get() & 0x36) != 0) {
                // After an earlier terminal event (state 2) or dispose() (state 4), the mask 0x36,
                // made of bits 2, 4, 16 and 32, gives a non-zero result, so the error is handed to
                // s6.a_2.b instead.
                s6.a_2.b(ist);
            } else {
                lazySet(2);
                this.a.onError(ist);
            }
        }

        @Override
        public final void onComplete() {
            // Under the same mask, a late completion is dropped silently instead of being handed
            // elsewhere.
            if ((get() & 0x36) == 0) {
                lazySet(2);
                this.a.onComplete();
            }
        }

        @Override
        public final void dispose() {
            set(4);
            // State 4 is set before this, so terminal signals that arrive during or after disposal
            // fail the 0x36 check.
            this.c = null;
            this.upstream.dispose();
        }
    }


}
