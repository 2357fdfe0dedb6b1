package app.feed2;

import app.base.FeedCache;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;

/**
 * Hands the refreshed token to the callback. Then, under requestLock, it removes the token refresh
 * key so runningRequests no longer lists it.
 */
public final class AuthTokenConsumer implements d6.d {
    public final SessionManager session;
    public final o7.a_2 callback;

    public AuthTokenConsumer(SessionManager session, o7.a_2 callback) {
        super();
        this.session=session;
        this.callback=callback;
    }

    @Override
    public final void accept(Object value) throws Exception {
        AuthToken authToken =  (AuthToken) value;

        callback.b(authToken);
        FeedCache cache = this.session;
        synchronized (cache.requestLock) {
            cache.runningRequests.remove("refresh_aut_token_with_refresh_token");
        }
    }
}
