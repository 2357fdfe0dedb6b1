package app.feed2;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Consumer that forwards errors to the emitter. Does not forward cancelation.
 */
public final class SubscriptionErrorForwarder implements Consumer<Throwable> {

    public final io.reactivex.m emitter;

    /**
     * The constructor accepts only a CreateEmitter, so the cast in accept always holds.
     */
    public SubscriptionErrorForwarder(ObservableCreate.CreateEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        final ObservableCreate.CreateEmitter source = (ObservableCreate.CreateEmitter) emitter;
        // t reaches source.c only while source.h() is false. Otherwise it is dropped.
        if (!source.h()) {
            source.c(t);
        }
    }
}
