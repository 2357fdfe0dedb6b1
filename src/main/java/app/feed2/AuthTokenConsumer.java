/*
 * Success half of a token refresh: it casts the value to AuthToken, emits it on the
 * BehaviorSubject and then clears the refresh_aut_token_with_refresh_token throttle on the
 * session. A value of another type fails the cast with ClassCastException before anything is
 * emitted or cleared.
 */
package app.feed2;

import app.base.FeedCache;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;

public final class AuthTokenConsumer implements io.reactivex.functions.Consumer<Object> {
    public final SessionManager session;
    public final io.reactivex.subjects.BehaviorSubject callback;

    public AuthTokenConsumer(SessionManager session, io.reactivex.subjects.BehaviorSubject callback) {
        super();
        this.session=session;
        this.callback=callback;
    }

    @Override
    public final void accept(Object value) throws Exception {
        AuthToken authToken =  (AuthToken) value;

        callback.onNext(authToken);
        FeedCache cache = this.session;
        cache.clearThrottle("refresh_aut_token_with_refresh_token");
    }
}
