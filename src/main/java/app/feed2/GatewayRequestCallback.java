package app.feed2;

import app.callbacks.RequestCallback;
import io.reactivex.ObservableEmitter;
import okhttp3.Response;

/**
 * Sees the response of the live-scores gateway. Its error consumer holds no emitter, so a failed
 * response completes the emitter here and the merged match-list stream still ends.
 */
public final class GatewayRequestCallback implements RequestCallback {
    public final ObservableEmitter emitter;

    public GatewayRequestCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(Response response) {
        if (!response.isSuccessful() && !emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
