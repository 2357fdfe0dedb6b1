/*
 * Builds a Retrofit AuthApi from Gson, an HTTP client that hands each response to a callback, and
 * the api base URL read from CacheManager's config when the client is constructed.
 */
package app.auth

import android.content.Context
import app.api.AuthApi
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import settings.CacheManager

/**
 * Client of the account server's sign-in (the api URL setting).
 */
open class AuthApiClient(context: Context) : ServiceClientBase<AuthApi>(context, CacheManager.appConfig.apiBaseUrl()) {

    override fun createService(listener: RequestCallback?): AuthApi =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(AuthApi::class.java)

    /**
     * Calls createService again each time, so the listener given here is the one wired into that
     * service's client.
     */
    fun request(listener: RequestCallback?): AuthApi = createService(listener)
}
