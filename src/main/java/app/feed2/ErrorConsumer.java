package app.feed2;

/**
 * Forwards an error to the emitter through onError(), but only while isDisposed() returns false.
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final io.reactivex.ObservableEmitter emitter;

    public ErrorConsumer(io.reactivex.ObservableEmitter emitter) {
        super();
        this.emitter=emitter;
    }

    @Override
    public final void accept(Object value) throws Exception {
        Throwable throwable=(Throwable) value;

        final io.reactivex.ObservableEmitter emitter = ((io.reactivex.ObservableEmitter) this.emitter);
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }

    }

}
