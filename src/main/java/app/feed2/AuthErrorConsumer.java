/*
 * Failure half of a token refresh: it casts the value to Throwable and fails the BehaviorSubject
 * with it. It then clears the refresh_aut_token_with_refresh_token throttle on the session, as
 * AuthTokenConsumer does on success.
 */
package app.feed2;

import app.base.FeedCache;

public final class AuthErrorConsumer implements io.reactivex.functions.Consumer<Object> {
    public final SessionManager session;
    public final io.reactivex.subjects.BehaviorSubject callback;

    public AuthErrorConsumer(SessionManager session, io.reactivex.subjects.BehaviorSubject callback) {
        super();
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) throws Exception {
        Throwable throwable = (Throwable) value;

        callback.onError(throwable);
        FeedCache cache = this.session;
        cache.clearThrottle("refresh_aut_token_with_refresh_token");
    }
}
