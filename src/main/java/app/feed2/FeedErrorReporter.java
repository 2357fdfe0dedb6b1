/*
 * Any received value is dropped; while the held emitter is not disposed, a "feed_error" is
 * reported against it, and a disposed emitter gets nothing.
 */
package app.feed2;

import app.helpers.CcaEventHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class FeedErrorReporter implements Consumer {

    public final ObservableEmitter emitter;

    public FeedErrorReporter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            CcaEventHelper.reportError("feed_error", emitter);
        }
    }

}
