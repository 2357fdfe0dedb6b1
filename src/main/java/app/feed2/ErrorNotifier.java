package app.feed2;

import app.helpers.CcaEventHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ErrorNotifier implements Consumer {

    public final ObservableEmitter emitter;

    public ErrorNotifier(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The received value is ignored, and the emitter is reported only while isDisposed()
        // returns false.
        ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            CcaEventHelper.reportError("feed_error", emitter);
        }
    }

}
