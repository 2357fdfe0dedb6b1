package app.feed;

import app.session.ResponseCallback;
import java.io.IOException;
import standings.LoginResult;

public final class LoginErrorHandler implements ResponseCallback
{
    public final AccountRepository owner;

    public LoginErrorHandler(AccountRepository owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResponse(f9.e0_2 response)
    {
        // A 400 also enters the branch below, so it can report a second reason after bad request.
        if (response.e == 400) this.owner.loginStatus.b(LoginResult.Reason.LOGIN_BAD_REQUEST);
        if (response.e != 200)
        {
            f9.f0_2 body = response.h;
            if (body != null)
            {
                try
                {
                    String msg = new String(body.a());
                    // Matched as a substring of the server text; reworded messages no longer
                    // produce this reason.
                    if (msg.contains("User email has not been confirmed"))
                        this.owner.loginStatus.b(LoginResult.Reason.LOGIN_NEED_TOBE_CONFIRMED);
                } catch (IOException err)
                {
                    err.printStackTrace();
                }
            }
        }
    }

}
