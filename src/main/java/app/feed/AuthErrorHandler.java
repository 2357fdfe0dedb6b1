package app.feed;

import app.api.ErrorCallback;
import base.AuthBase.AuthResult;

public final class AuthErrorHandler implements ErrorCallback {
    public final AccountRepository auth;

    public AuthErrorHandler(AccountRepository auth) {
        this.auth = auth;
    }

    @Override
    public void onError(f9.e0_2 body) {
        // Code 201 maps to NEEDTOBEVERIFIED; every other code maps to FAILED.
        AuthResult state = body.e == 201 ? AuthResult.NEEDTOBEVERIFIED : AuthResult.FAILED;
        auth.authResult.b(state);
    }
}
