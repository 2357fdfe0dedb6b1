/*
 * Turns a stream's error into normal completion of the held emitter.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class FailureCallbackConsumer implements Consumer<Throwable> {
    public final ObservableEmitter<?> callback;

    public FailureCallbackConsumer(ObservableEmitter<?> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable is discarded and no item is emitted.
        callback.onComplete();
    }
}
