package app.feed2;

import app.helpers.LogHelpers;

public final class FeedErrorReporter implements d6.d {

    public final io.reactivex.m emitter;

    public FeedErrorReporter(k6.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The received value is ignored, and only the emitter is handed to reportError, while h()
        // returns false.
        k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
        if (!emitter.h()) {
            LogHelpers.reportError("feed_error", emitter);
        }
    }

}
