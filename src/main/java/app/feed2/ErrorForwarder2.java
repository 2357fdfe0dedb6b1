package app.feed2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Consumer that forwards feed errors. Does not forward cancelation.
 */
public final class ErrorForwarder2 implements Consumer<Throwable> {

    public final ObservableEmitter emitter;

    /**
     * The constructor accepts only an ObservableEmitter, so the cast in accept always holds.
     */
    public ErrorForwarder2(ObservableEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        final ObservableEmitter source = (ObservableEmitter) emitter;
        // t is forwarded only while source.isDisposed() is false. Otherwise it is dropped.
        if (!source.isDisposed()) {
            source.onError(t);
        }
    }
}
