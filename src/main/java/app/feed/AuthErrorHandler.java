/*
 * Turns a registration request's HTTP response into a status on the account repository's login
 * result stream.
 */
package app.feed;

import app.callbacks.RequestCallback;
import okhttp3.Response;
import standings.AccountStatus.RegistrationStatus;

public final class AuthErrorHandler implements RequestCallback {
    public final AccountRepository auth;

    public AuthErrorHandler(AccountRepository auth) {
        this.auth = auth;
    }

    @Override
    public void onResponse(Response body) {
        // Only status 201 maps to NEEDTOBEVERIFIED. Any other code, 200 included, gives FAILED.
        RegistrationStatus state = body.code() == 201 ? RegistrationStatus.NEEDTOBEVERIFIED : RegistrationStatus.FAILED;
        auth.loginResult.onNext(state);
    }
}
