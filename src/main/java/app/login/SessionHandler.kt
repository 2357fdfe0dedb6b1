/*
 * Passes a non-null, non-empty ks string to the listener as the session. A null answer, null ks or
 * empty ks falls back to login with the stored username and password.
 */
package app.login

import app.player.PlayerAccess

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession

class SessionHandler(private val username: String?, private val password: String?, private val callback: AuthRepository.LoginCallback, private val repository: AuthRepository) : (KSession?) -> Unit {
    override operator fun invoke(ksUser: KSession?) {
        if (ksUser != null && ksUser.ks != null && !ksUser.ks.isEmpty()) {
            (callback as PlayerAccess.LoginListener).onSessionReceived(ksUser.ks)
            val state = AccessState.GRANTED
        } else {
            repository.login(username, password, callback)
        }
    }
}
