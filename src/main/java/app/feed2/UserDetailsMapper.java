/*
 * An RxJava Function that saves user details through the session database's auth DAO and then
 * returns the same object downstream.
 */
package app.feed2;

import io.reactivex.functions.Function;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

/**
 * Function that stores the user details in the database and passes them on.
 */
public final class UserDetailsMapper implements Function<UserDetails, UserDetails> {

    //
    // Instance Properties

    public final SessionManager session;
    public final int type;

    //
    // Methods

    public UserDetailsMapper(SessionManager session, int type) {
        super();
        this.type = type;
        this.session = session;
    }

    @Override
    public final UserDetails apply(UserDetails t) {
        // Both branches do the same thing, so type does not change the result.
        switch (type){
            case 0:{
                // The insert runs on the thread that applies this function, and it finishes before
                // t is returned.
                session.database.getAuthDao().insertUserDetails(t);

                return t;
            }
            default:{
                session.database.getAuthDao().insertUserDetails(t);

                return t;
            }
        }
    }
}
