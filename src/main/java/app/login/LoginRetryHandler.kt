/*
 * On any error, calls login again with the same username, password and callback, dropping the
 * throwable.
 */
package app.login

class LoginRetryHandler(private val username: String?, private val password: String?, private val callback: AuthRepository.LoginCallback, private val repository: AuthRepository) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        repository.login(username, password, callback)
    }
}
