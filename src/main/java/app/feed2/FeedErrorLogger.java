package app.feed2;

import app.helpers.LogHelpers;

public final class FeedErrorLogger implements d6.d {

    public final io.reactivex.m emitter;

    public FeedErrorLogger(k6.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The received value is ignored, and the emitter itself, not a throwable, is what gets
        // reported.
        k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
        if (!emitter.h()) {
            LogHelpers.reportError("feed_error", emitter);
        }
    }

}
