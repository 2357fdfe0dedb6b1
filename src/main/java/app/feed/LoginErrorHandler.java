/*
 * Turns a failed login response into login status events on the owner's subject.
 */
package app.feed;

import app.callbacks.RequestCallback;
import java.io.IOException;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standings.AccountStatus.LoginStatus;

public final class LoginErrorHandler implements RequestCallback
{
    public final AccountRepository owner;

    public LoginErrorHandler(AccountRepository owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Response response)
    {
        // A 400 whose body also has the unconfirmed-email text pushes both statuses, bad request
        // first.
        if (response.code() == 400) this.owner.loginStatus.onNext(LoginStatus.LOGIN_BAD_REQUEST);
        // A 200 pushes nothing, and neither does any other code when the body is null.
        if (response.code() != 200)
        {
            if (response.body() != null)
            {
                try
                {
                    // peeked, so that the caller can still read the body
                    ResponseBody body = response.peekBody(Long.MAX_VALUE);
                    // The bytes are decoded with the platform default charset; a read failure is
                    // only printed.
                    String msg = new String(body.bytes());
                    if (msg.contains("User email has not been confirmed"))
                        this.owner.loginStatus.onNext(LoginStatus.LOGIN_NEED_TOBE_CONFIRMED);
                } catch (IOException err)
                {
                    err.printStackTrace();
                }
            }
        }
    }

}
