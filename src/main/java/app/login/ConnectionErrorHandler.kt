/*
 * Maps a request failure to a listener status code: 6 when the message is exactly "not_connected",
 * 5 for any other error.
 */
package app.login

import app.player.PlayerAccess

class ConnectionErrorHandler(private val callback: AuthRepository.LoginCallback) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        if (throwable.message == "not_connected") {
            (callback as PlayerAccess.LoginListener).onStatusCode(6)
        } else {
            (callback as PlayerAccess.LoginListener).onStatusCode(5)
        }
    }
}
