/*
 * Completes the held emitter instead of reporting an error.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ThrowableCallbackConsumer implements Consumer<Throwable> {
    public final ObservableEmitter<?> callback;

    public ThrowableCallbackConsumer(ObservableEmitter<?> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // No item is sent and the throwable is dropped, so subscribers see an ordinary end of
        // stream.
        callback.onComplete();
    }
}
