package app.login

import android.annotation.SuppressLint
import android.content.Context

import app.api.LoginSessionCall
import app.api.TokenSessionCall
import app.data.EntitlementManager
import app.player.PlayerAccess
import app.rx.AppSchedulers
import app.sso.SsoStatus

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken as OtmAuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken as MultipleSupportAuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession

open class AuthRepository(context: Context) {
    val initialized: Boolean = true

    interface LoginCallback

    @SuppressLint("CheckResult")
    fun checkAccess(code: Int, token: String?, callback: LoginCallback) {
        // The repository must also be an EntitlementManager with an account; otherwise the cast or
        // !! throws.
        val account = (this as EntitlementManager).account!!
        // Login status errors are ignored; any status other than LOGIN_OK reports code 0.
        k6.j_2(account.loginStatus.m(AppSchedulers.io))
            .d(AppSchedulers.main)
            .b(j6.b(LoginStatusHandler(callback), ErrorIgnoringHandler, f6.a_2.c))
        // Only TOKEN_VALID goes on; other statuses do nothing, and a failed check reports code 5.
        k6.j_2(account.validateToken().m(AppSchedulers.io))
            .d(AppSchedulers.main)
            .b(j6.b<SsoStatus.TokenStatus>({ tokenStatus ->
                if (tokenStatus == SsoStatus.TokenStatus.TOKEN_VALID) {
                    // An unknown token type yields an empty SSO token, which is still sent.
                    val ssoToken: String = when (val authToken = (this as EntitlementManager).account!!.authToken) {
                        is AuthToken -> {
                            authToken.accessToken
                        }
                        is OtmAuthToken -> {
                            authToken.access_token_streamamg
                        }
                        is MultipleSupportAuthToken -> {
                            authToken.access_token_streamamg
                        }
                        else -> {
                            ""
                        }
                    }
                    // With code 4, an empty session or a failed request falls back to login with
                    // the same values.
                    if (code == 4) {
                        // a session is requested with the SSO token first; login is the fallback
                        val api = (this as EntitlementManager).session!!
                        val request = k6.c_2(TokenSessionCall(api, ssoToken, token, 3))
                        request.m(AppSchedulers.io)
                            .h(AppSchedulers.main)
                        request.m(AppSchedulers.io)
                            .h(AppSchedulers.main).c(
                                h6.g_2(
                                    SessionHandler(ssoToken, token, callback, this),
                                    LoginRetryHandler(ssoToken, token, callback, this),
                                    f6.a_2.c
                                )
                            )
                    } else {
                        // The SSO token is passed as the username here.
                        login(ssoToken, token, callback)
                    }
                }
            }, { _ ->
                (callback as PlayerAccess.LoginListener).onStatusCode(5)
            }, f6.a_2.c))
    }

    @SuppressLint("CheckResult")
    fun login(username: String?, password: String?, callback: LoginCallback) {
        val api = (this as EntitlementManager).session!!
        val request = k6.c_2(LoginSessionCall(api, username, password, 2))
        request.m(AppSchedulers.io)
            .h(AppSchedulers.main)
        // Request errors go to ConnectionErrorHandler, giving code 6 or 5.
        k6.j_2(request.m(AppSchedulers.io).h(AppSchedulers.main))
            .b(j6.b<KSession?>({ ksUser ->
                if (ksUser != null) {
                    val status = ksUser.status
                    // Status -1 delivers the session, if present, without a status code; 0 to 4
                    // are forwarded as they are; any other value is reported as 11.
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
            }, ConnectionErrorHandler(callback), f6.a_2.c))
    }

}
