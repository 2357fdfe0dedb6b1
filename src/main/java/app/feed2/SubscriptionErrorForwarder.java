package app.feed2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Consumer that forwards errors to the emitter. Does not forward cancelation.
 */
public final class SubscriptionErrorForwarder implements Consumer<Throwable> {

    public final ObservableEmitter emitter;

    public SubscriptionErrorForwarder(ObservableEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        // t reaches emitter.onError only while emitter.isDisposed() is false. Otherwise it is dropped.
        if (!emitter.isDisposed()) {
            emitter.onError(t);
        }
    }
}
