package app.feed2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Consumer that forwards feed errors. Does not forward cancelation.
 */
public final class ErrorForwarder2 implements Consumer<Throwable> {

    public final ObservableEmitter emitter;

    public ErrorForwarder2(ObservableEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        // t is forwarded only while emitter.isDisposed() is false. Otherwise it is dropped.
        if (!emitter.isDisposed()) {
            emitter.onError(t);
        }
    }
}
