package app.feed2;

import app.callbacks.RequestCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import okhttp3.Response;

/**
 * Sends an error to the emitter, either from an HTTP status or from a thrown error. Nothing is
 * sent once isDisposed() returns true.
 */
public final class FeedErrorHandler implements Consumer, RequestCallback.Listener {

    public final ObservableEmitter emitter;

    public FeedErrorHandler(ObservableEmitter emitter) {
        super();
        this.emitter=emitter;
    }

    //Listener
    @Override
    public void onResponse(Response response) {
        if (!emitter.isDisposed()) {
            int statusCode = response.code();
            // Status 200 sends nothing. 404 maps to "feed_error_404" and every other status to
            // "feed_error", and onComplete() follows onError().
            if (statusCode != 200) {
                Throwable t = null;
                if (statusCode != 404) {
                    t = new Throwable("feed_error");
                }
                else {
                    t = new Throwable("feed_error_404");
                }
                emitter.onError(t);
                emitter.onComplete();
            }
        }
    }
    //Consumer
    @Override
    public void accept(Object value) throws Exception {

        Throwable throwable=(Throwable) value;
        final ObservableEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }

    }

}
