/*
 * Completes the held emitter when run, for use as the completion handler of a subscription.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;

public final class CompletionCallbackAction implements Action {
    public final ObservableEmitter<?> callback;

    public CompletionCallbackAction(ObservableEmitter<?> callback) {
        this.callback = callback;
    }

    @Override
    public void run() throws Exception {
        // No value is emitted here.
        callback.onComplete();
    }
}
