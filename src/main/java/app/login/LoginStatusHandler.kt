/*
 * Reports code 0 to the listener for every login status except LOGIN_OK, which produces no
 * callback.
 */
package app.login

import app.player.PlayerAccess
import standings.AccountStatus as SsoStatus

class LoginStatusHandler(private val callback: AuthRepository.LoginCallback) : (SsoStatus.LoginStatus) -> Unit {
    override operator fun invoke(status: SsoStatus.LoginStatus) {
        if (status != SsoStatus.LoginStatus.LOGIN_OK) {
            (callback as PlayerAccess.LoginListener).onStatusCode(0)
        }
    }
}
