/*
 * Ignores whatever value it receives and reports a "feed_error" through CcaEventHelper on the held
 * emitter, but only while that emitter has not been disposed.
 */
package app.feed2;

import app.helpers.CcaEventHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class FeedErrorLogger implements Consumer {

    public final ObservableEmitter emitter;

    public FeedErrorLogger(ObservableEmitter emitter) {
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
