package standings;

import android.content.Context;

import prefs.Preferences;

/**
 * The signed-in state kept in preferences: "logged_in" is "ok" once a token was inspected, and
 * "username" and "user_id" name the stored token and user details.
 */
public class BaseAccountRepository {
    public final Context appContext;

    public BaseAccountRepository(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public enum UpdateState {
        OK, FAILED
    }

    public final boolean isLoggedIn() {
        return Preferences.getString(appContext, "logged_in").equals("ok");
    }

    public final void clearSession() {
        Preferences.putString(appContext, "logged_in", null);
        Preferences.putString(appContext, "user_id", null);
        Preferences.putString(appContext, "username", null);
    }
}
