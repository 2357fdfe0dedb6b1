/*
 * Discards the failure and retries login with an empty username and the stored token as password,
 * through the same listener; the given EntitlementManager is stored as an AuthRepository.
 */
package app.login

import app.feed.SessionHolder as EntitlementManager
import app.player.PlayerAccess

class LoginErrorHandler(repository: EntitlementManager, private val token: String, callback: PlayerAccess.LoginListener) : (Throwable) -> Unit {
    private val repository: AuthRepository = repository
    private val callback: AuthRepository.LoginCallback = callback

    override operator fun invoke(throwable: Throwable) {
        repository.login("", token, callback)
    }
}
