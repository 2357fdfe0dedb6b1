package app.feed2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Consumer that forwards errors to the emitter. Does not forward cancelation.
 */
public final class SubscriptionErrorForwarder implements Consumer<Throwable> {

    public final ObservableEmitter emitter;

    /**
     * The constructor accepts only an ObservableEmitter, so the cast in accept always holds.
     */
    public SubscriptionErrorForwarder(ObservableEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        final ObservableEmitter source = (ObservableEmitter) emitter;
        // t reaches source.onError only while source.isDisposed() is false. Otherwise it is dropped.
        if (!source.isDisposed()) {
            source.onError(t);
        }
    }
}
