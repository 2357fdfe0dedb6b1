/*
 * Passes a user's forename and surname to the header binder; a null user hides both name views.
 */
package app.ui2

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails

class UserDetailsHandler(val owner: UserHeaderBinder) : (UserDetails?) -> Unit {
    override fun invoke(user: UserDetails?) {
        val foreName = user?.forename
        val surName = user?.surname
        owner.setUserName(foreName, surName)
    }
}
