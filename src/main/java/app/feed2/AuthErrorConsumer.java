package app.feed2;

import app.base.FeedCache;

/**
 * Reports the error to the callback, then removes the token refresh key from runningRequests under
 * requestLock, as the success path does.
 */
public final class AuthErrorConsumer implements d6.d {
    public final SessionManager session;
    public final o7.a_2 callback;

    public AuthErrorConsumer(SessionManager session, o7.a_2 callback) {
        super();
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) throws Exception {
        Throwable throwable = (Throwable) value;

        callback.onError(throwable);
        FeedCache cache = this.session;
        synchronized (cache.requestLock) {
            cache.runningRequests.remove("refresh_aut_token_with_refresh_token");
        }
    }
}
