package app.feed2;

import app.helpers.CcaEventHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * Consumer that reports feed errors. Does not report cancelation.
 */
public final class MatchListErrorLogger implements Consumer<Throwable> {

    /**
     * The emitter the feed's source was created with.
     */
    public final ObservableEmitter emitter;

    public MatchListErrorLogger(ObservableEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        final ObservableEmitter source = emitter;
        // Nothing is reported once source.isDisposed() returns true.
        if (!source.isDisposed()) {
            CcaEventHelper.reportError("feed_error", source);
        }
    }
}
