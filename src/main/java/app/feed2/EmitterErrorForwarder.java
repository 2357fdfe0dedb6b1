package app.feed2;

public final class EmitterErrorForwarder implements io.reactivex.functions.Consumer {

    public final io.reactivex.ObservableEmitter emitter;

    public EmitterErrorForwarder(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) this.emitter;
        // The throwable is forwarded only while isDisposed() returns false, otherwise it is dropped.
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

}
