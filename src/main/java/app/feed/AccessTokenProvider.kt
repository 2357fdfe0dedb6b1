package app.feed

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.schedulers.Schedulers
import standings.AccountStatus
import standings.PredictionListener

class AccessTokenProvider {

    val mAccountRepository: AccountRepository

    constructor(context: Context) {
        mAccountRepository = AccountRepository.getInstance(context)
    }

    @SuppressLint("CheckResult")
    fun requestToken(callback: PredictionListener) {
        val repository = mAccountRepository

        // When logged out, it fails at once with "generic_error" and starts no streams.
        if (repository.isLoggedIn()) {

            // A valid token ends the wait for a login status, so the login subscription does not
            // outlive the request.
            val loginStream = repository.loginStatus
                .takeUntil(repository.tokenStatus.filter { it === AccountStatus.TokenStatus.TOKEN_VALID }).firstElement()
                .observeOn(Schedulers.computation())

            // Only a status other than LOGIN_OK reports failure. The login and token streams are
            // subscribed independently; a valid token ends the login stream.
            val loginCheck: (AccountStatus.LoginStatus) -> Unit = { loginStatus ->
                if (loginStatus != AccountStatus.LoginStatus.LOGIN_OK) callback.request("generic_error not logged in")
            }

            loginStream.subscribe(loginCheck, { LoginErrorLogger(it) })

            // Subscribed before validation starts, so the status that it publishes can't come
            // before the subscription.
            val tokenStream = repository.tokenStatus.firstElement()
                .observeOn(Schedulers.computation())

            // onToken fires only for TOKEN_VALID; any other status calls neither callback, and a
            // stream error reports "generic_error".
            val tokenCheck: (AccountStatus.TokenStatus) -> Unit = { tokenStatus ->
                if (tokenStatus === AccountStatus.TokenStatus.TOKEN_VALID) callback.requestWithToken(
                    mAccountRepository.authToken.accessToken!!
                )
            }
            val tokenError: (Throwable?) -> Unit = { callback.request("generic_error") }

            tokenStream.subscribe(tokenCheck, tokenError)
            repository.validateToken()

        } else
            callback.request("generic_error")
    }

    companion object {

        var current: AccessTokenProvider? = null
    }
}
