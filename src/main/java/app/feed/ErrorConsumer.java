/*
 * Error callback for an RxJava stream: it drops the Throwable and ends the wrapped emitter with
 * onComplete(), so subscribers see a normal completion instead of an error.
 */
package app.feed;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final io.reactivex.ObservableEmitter observer;

    public ErrorConsumer(io.reactivex.ObservableEmitter createEmitter) {
        this.observer = createEmitter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable error = (Throwable) obj;
        ((io.reactivex.ObservableEmitter) this.observer).onComplete();
    }
}
