package app.feed2;

public final class ErrorForwarder implements io.reactivex.functions.Consumer {

    public final io.reactivex.ObservableEmitter emitter;

    public ErrorForwarder(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        // The throwable is passed to the emitter only while isDisposed() returns false.
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

}
