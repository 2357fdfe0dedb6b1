package app.feed2;

import org.threeten.bp.ZonedDateTime;
import prefs.Preferences;
import io.reactivex.functions.Function;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;

/**
 * Function that stores auth tokens in the database and passes them on. For inspected
 * tokens the user id is also saved to the preferences.
 */
public final class AuthTokenMapper implements Function<Object, Object> {

    //
    // Instance Properties

    public final SessionManager session;
    public final int type;

    //
    // Methods

    public AuthTokenMapper(SessionManager session, int type) {
        super();
        this.type = type;
        this.session = session;
    }

    @Override
    public final Object apply(Object t) {

        // Type 0 expects an AuthToken. Any other type expects an InspectAuthToken, and a mismatch
        // throws ClassCastException.
        switch (type){
            case 0:{
                AuthToken token = (AuthToken) t;
                // The server sends the expiry times as text; validateToken compares the parsed ones.
                token.setAccess_token_expires_utc_LocalDateTime(ZonedDateTime.parse(token.getAccess_token_expires_utc()));
                token.setRefresh_token_expires_utc_LocalDateTime(ZonedDateTime.parse(token.getRefresh_token_expires_utc()));
                session.database.getAuthDao().insertAuthToken(token);

                return token;
            }
            default:{
                InspectAuthToken token = (InspectAuthToken) t;
                String userId = token.getId();

                // A null id is replaced by a fixed fallback, so user_id is always written.
                if (userId == null) {
                    userId = "none_1@";
                }
                // The preference is written before the insert, so it stays set if the insert
                // throws.
                Preferences.putString(session.context2.getApplicationContext(), "user_id", userId);
                session.database.getAuthDao().insertInspectAuthToken(token);

                return token;
            }
        }
    }
}
