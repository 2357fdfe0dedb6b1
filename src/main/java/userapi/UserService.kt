package userapi

import app.callbacks.RequestCallback
import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails

/**
 * The account server's registration: a new user with the confirmation of e-mail and password; the
 * error handler sees the answer's status (201 for a stored user).
 */
interface UserService {
    fun withErrorHandler(handler: RequestCallback?): UserService

    fun register(clientId: String?, forename: String?, surname: String?, email: String?, emailConfirmation: String?,
                 password: String?, passwordConfirmation: String?): Observable<UserDetails>
}
