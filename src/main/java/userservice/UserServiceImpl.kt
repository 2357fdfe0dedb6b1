/*
 * Registers a user by building a service from the API client with the handler stored in this
 * instance and passing every form field to it unchanged. The handler is kept in a field, so
 * whatever withErrorHandler last stored applies to each later register call until replaced.
 */
package userservice

import api.ApiClient
import app.callbacks.RequestCallback
import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails
import userapi.UserService

/**
 * Registration through the account API's client; the handler given last sees each response.
 */
class UserServiceImpl(private val apiClient: ApiClient) : UserService {
    private var handler: RequestCallback? = null

    /**
     * Returns this same instance, so the handler can be set and register called in one chain.
     */
    override fun withErrorHandler(handler: RequestCallback?): UserService {
        this.handler = handler
        return this
    }

    override fun register(clientId: String?, forename: String?, surname: String?, email: String?, emailConfirmation: String?,
                          password: String?, passwordConfirmation: String?): Observable<UserDetails> =
        apiClient.createService(handler).register(clientId, forename, surname, email, emailConfirmation, password, passwordConfirmation)
}
