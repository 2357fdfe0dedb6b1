package app.feed

import android.annotation.SuppressLint
import android.content.Context
import standings.AuthStates
import standings.PredictionSource

class AccessTokenProvider : PredictionSource {

    val mAccountRepository: AccountRepository

    constructor(context: Context) {
        mAccountRepository = AccountRepository.getInstance(context)
    }

    @SuppressLint("CheckResult")
    fun requestToken(callback: PredictionSource.PredictionListener) {
        val repository = mAccountRepository

        // When logged out, it fails at once with "generic_error" and starts no streams.
        if (repository.isLoggedIn()) {

            val loginStream = k6.j_2<AuthStates.LoginStatus>(repository.loginStatus.m(n7.a_2.c))
                .d(n7.a_2.b)

            // Only a status other than LOGIN_OK reports failure. The login and token streams are
            // subscribed independently, so both callbacks can fire.
            val loginCheck: (AuthStates.LoginStatus) -> Unit = { loginStatus ->
                if (loginStatus != AuthStates.LoginStatus.LOGIN_OK) callback.onFailure("generic_error not logged in")
            }

            loginStream.b(
                j6.b<AuthStates.LoginStatus>(
                    ActionConsumer(10, loginCheck),
                    androidx.paging.a_2(11, LoginErrorLogger),
                    f6.a_2.c
                )
            )

            val tokenStream = k6.j_2<AuthStates.TokenStatus>(repository.validateToken().m(n7.a_2.c))
                .d(n7.a_2.b)

            // onToken fires only for TOKEN_VALID; any other status calls neither callback, and a
            // stream error reports "generic_error".
            val tokenCheck: (AuthStates.TokenStatus) -> Unit = { tokenStatus ->
                if (tokenStatus === AuthStates.TokenStatus.TOKEN_VALID) callback.onToken(
                    mAccountRepository.authToken.accessToken!!
                )
            }
            val tokenError: (Throwable?) -> Unit = { callback.onFailure("generic_error") }

            tokenStream.b(
                j6.b<AuthStates.TokenStatus>(
                    androidx.activity.result.a_2(13, tokenCheck),
                    androidx.activity.result.b(12, tokenError),
                    f6.a_2.c
                )
            )

        } else
            callback.onFailure("generic_error")
    }

    companion object {

        var current: AccessTokenProvider? = null
    }
}
