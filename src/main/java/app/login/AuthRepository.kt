/*
 * Drives sign-in for the player. checkAccess waits on the account's login-status and token-status
 * streams. Once the token is valid, it takes the access token and either requests a session with
 * it (code 4) or calls login directly. login sends a credentials request on the io scheduler and
 * turns the answer into a listener call: either a session string or a numeric status code. Results
 * reach the listener on the main thread through handler functions, some of which call login again.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context

import app.feed.SessionHolder as EntitlementManager
import app.player.PlayerAccess
import app.feed2.RequestEmitter as LoginSessionCall
import app.feed2.RequestSubscriber as TokenSessionCall
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import standings.AccountStatus as SsoStatus

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken as OtmAuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken as MultipleSupportAuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession

open class AuthRepository(context: Context) {
    val initialized: Boolean = true

    /**
     * Marker with no members; every report here casts it to PlayerAccess.LoginListener, so any
     * other implementation fails with ClassCastException.
     */
    interface LoginCallback

    @SuppressLint("CheckResult")
    fun checkAccess(code: Int, token: String?, callback: LoginCallback) {
        // The instance must also be an EntitlementManager with a non-null account, or this line
        // throws; both waits below use this account.
        val account = (this as EntitlementManager).account!!
        // Login status errors are ignored; any status other than LOGIN_OK reports code 0.
        // Each check waits for one answer: a valid token ends the wait for a login status, any login
        // status ends the wait for the token.
        account.loginStatus.takeUntil(account.tokenStatus.filter { it == SsoStatus.TokenStatus.TOKEN_VALID }).firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginStatusHandler(callback), ErrorIgnoringHandler)
        // Only the first token status counts. A status other than TOKEN_VALID produces no
        // callback, and if a login status arrives first the wait ends with nothing reported.
        account.tokenStatus.takeUntil(account.loginStatus).firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tokenStatus ->
                if (tokenStatus == SsoStatus.TokenStatus.TOKEN_VALID) {
                    // Read from the account's current authToken; any value matching none of these
                    // types, including null, gives "".
                    val ssoToken: String = when (val authToken = (this as EntitlementManager).account!!.authToken) {
                        is AuthToken -> {
                            authToken.accessToken
                        }
                        is OtmAuthToken -> {
                            authToken.accessToken
                        }
                        is MultipleSupportAuthToken -> {
                            authToken.accessToken
                        }
                        else -> {
                            ""
                        }
                    }
                    // Example: code 4 with a null token sends the SSO token and "" to the session
                    // call, but a retry through login passes the original null.
                    if (code == 4) {
                        // a session is requested with the SSO token first; login is the fallback
                        val api = (this as EntitlementManager).session!!
                        val request = Observable.create(TokenSessionCall(api, ssoToken, token ?: "", 3))
                        // A session result goes to SessionHandler, which calls login itself when
                        // no session string comes back; an error goes to LoginRetryHandler, which
                        // calls login with the same arguments.
                        request.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { SessionHandler(ssoToken, token, callback, this)(it as KSession?) },
                                    LoginRetryHandler(ssoToken, token, callback, this)
                            )
                    } else {
                        login(ssoToken, token, callback)
                    }
                }
            }, { _ ->
                (callback as PlayerAccess.LoginListener).onStatusCode(5)
            })
        // Called only after both waits are subscribed.
        account.validateToken()
    }

    @SuppressLint("CheckResult")
    fun login(username: String?, password: String?, callback: LoginCallback) {
        val api = (this as EntitlementManager).session!!
        val request = Observable.create(LoginSessionCall(api, username, password, 2))
        // The request runs once subscribed here, on the io scheduler, and only its first emission
        // is used.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement()
            .subscribe({ result ->
                val ksUser = result as KSession?
                if (ksUser != null) {
                    // Reached only for a non-null result, since a null one reports nothing. Status
                    // -1 means a session, delivered only when kSession is non-null. Statuses 0 to
                    // 4 are forwarded unchanged, and any other is reported as 11; for example,
                    // status 7 gives onStatusCode(11).
                    val status = ksUser.status
                    if (status == -1) {
                        if (ksUser.kSession != null) {
                            (callback as PlayerAccess.LoginListener).onSessionReceived(ksUser.kSession)
                        }
                        val state = AccessState.GRANTED
                    } else if (status == 0) {
                        val state = AccessState.GRANTED
                        (callback as PlayerAccess.LoginListener).onStatusCode(0)
                    } else if (status == 1) {
                        val state = AccessState.GRANTED
                        (callback as PlayerAccess.LoginListener).onStatusCode(1)
                    } else if (status == 2) {
                        val state = AccessState.GRANTED
                        (callback as PlayerAccess.LoginListener).onStatusCode(2)
                    } else if (status == 3) {
                        val state = AccessState.GRANTED
                        (callback as PlayerAccess.LoginListener).onStatusCode(3)
                    } else if (status == 4) {
                        val state = AccessState.GRANTED
                        (callback as PlayerAccess.LoginListener).onStatusCode(4)
                    } else {
                        val state = AccessState.GRANTED
                        (callback as PlayerAccess.LoginListener).onStatusCode(11)
                    }
                }
            }, ConnectionErrorHandler(callback))
    }

}
