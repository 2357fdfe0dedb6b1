package app.feed2;

public final class CompletionOnError implements io.reactivex.functions.Consumer {

    public final io.reactivex.ObservableEmitter emitter;

    public CompletionOnError(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * The received value is ignored, and onComplete() is called every time with no isDisposed() check.
     */
    @Override
    public final void accept(Object o) throws Exception {
        ((io.reactivex.ObservableEmitter) emitter).onComplete();
    }

}
