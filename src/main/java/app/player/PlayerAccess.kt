package app.player

import app.login.AuthRepository

/**
 * The player's access check: AuthRepository reports to its listener either a status code or the
 * session of the entry.
 */
interface PlayerAccess {

    interface LoginListener : AuthRepository.LoginCallback {
        fun onStatusCode(code: Int)
        fun onSessionReceived(session: String)
    }
}
