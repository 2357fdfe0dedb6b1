package app.feed2;

import app.helpers.LogHelpers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Consumer that reports feed errors. Does not report cancelation.
 */
public final class TimelineErrorLogger implements Consumer<Throwable> {

    public final io.reactivex.m emitter;

    /**
     * The constructor accepts only a CreateEmitter, so the cast in accept always succeeds.
     */
    public TimelineErrorLogger(ObservableCreate.CreateEmitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        final ObservableCreate.CreateEmitter source = (ObservableCreate.CreateEmitter) emitter;
        // Nothing is reported once source.h() returns true.
        if (!source.h()) {
            LogHelpers.reportError("feed_error", source);
        }
    }
}
