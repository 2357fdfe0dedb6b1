/*
 * Starts checkAccess with the received code, the stored token and the listener; a null code throws
 * NullPointerException before any check begins.
 */
package app.login

import app.feed.SessionHolder as EntitlementManager
import app.player.PlayerAccess

class LoginResultHandler(repository: EntitlementManager, private val token: String, callback: PlayerAccess.LoginListener) : (Int?) -> Unit {
    private val repository: AuthRepository = repository
    private val callback: AuthRepository.LoginCallback = callback

    override operator fun invoke(code: Int?) {
        repository.checkAccess(code!!, token, callback)
    }
}
