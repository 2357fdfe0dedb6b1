package app.feed2;

public final class CompleteAction implements io.reactivex.functions.Action {

    public final io.reactivex.ObservableEmitter emitter;

    public CompleteAction(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * Calls onComplete() on every run, with no isDisposed() check.
     */
    @Override
    public final void run() throws Exception {
        ((io.reactivex.ObservableEmitter) emitter).onComplete();
    }

}
