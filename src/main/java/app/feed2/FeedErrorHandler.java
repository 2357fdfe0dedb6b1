package app.feed2;

import app.session.ResponseErrorListener;

/**
 * Sends an error to the emitter, either from an HTTP status or from a thrown error. Nothing is
 * sent once h() returns true.
 */
public final class FeedErrorHandler implements d6.d, ResponseErrorListener {

    public final io.reactivex.m emitter;

    public FeedErrorHandler(k6.c_2.a_2 emitter) {
        super();
        this.emitter=emitter;
    }

    //Listener
    @Override
    public void onResponseError(f9.e0_2 response) {
        if (!((k6.c_2.a_2) emitter).h()) {
            int statusCode = response.e;
            // Status 200 sends nothing. 404 maps to "feed_error_404" and every other status to
            // "feed_error", and a() follows c().
            if (statusCode != 200) {
                Throwable t = null;
                if (statusCode != 404) {
                    t = new Throwable("feed_error");
                }
                else {
                    t = new Throwable("feed_error_404");
                }
                ((k6.c_2.a_2) emitter).c(t);
                ((k6.c_2.a_2) emitter).a();
            }
        }
    }
    //Consumer
    @Override
    public void accept(Object value) throws Exception {

        Throwable throwable=(Throwable) value;
        final k6.c_2.a_2 emitter = ((k6.c_2.a_2) this.emitter);
        if (!emitter.h()) {
            emitter.c(throwable);
        }

    }

}
