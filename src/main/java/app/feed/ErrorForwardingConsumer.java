/*
 * Ends a stream normally when an error arrives.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ErrorForwardingConsumer implements Consumer<Throwable> {
    public final ObservableEmitter<?> callback;

    public ErrorForwardingConsumer(ObservableEmitter<?> d) {
        this.callback = d;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable is dropped, so subscribers see completion rather than onError.
        callback.onComplete();
    }
}
