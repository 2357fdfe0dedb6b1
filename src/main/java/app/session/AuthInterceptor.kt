/*
 * Adds a User-Agent header to every request and a Basic Authorization header when credentials are
 * set, then hands each response to an optional listener.
 */
package app.session

import android.content.Context

import app.callbacks.RequestCallback

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import java.io.IOException

import settings.CacheManager

import useragent.UserAgentInterceptor

class AuthInterceptor(val settings: ServiceClientBase<*>, val authToken: String, val listener: RequestCallback?) : Interceptor {

    /** For the image loader: signs in with the app config's image credentials. */
    constructor(context: Context) : this(object : ServiceClientBase<Unit>(context, null) {
        // Copying the image credentials here makes intercept see them as set; baseUrl is null and
        // createService does nothing.
        init {
            username = CacheManager.appConfig.getAuthUser()
            password = CacheManager.appConfig.getAuthPassword()
        }

        override fun createService(listener: RequestCallback?) = Unit
    }, Credentials.basic(CacheManager.appConfig.getAuthUser(), CacheManager.appConfig.getAuthPassword()), null)
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val authHeader = original.header("Authorization")
        // Request customization: add request headers
        val requestBuilder: Request.Builder
        // An Authorization header already on the request is kept. authToken is fixed at
        // construction, so later username or password changes only switch the header on or off.
        if (!settings.username.isEmpty() && !settings.password.isEmpty() && authHeader == null) {
            requestBuilder = original.newBuilder()
            requestBuilder.header("User-Agent", UserAgentInterceptor.userAgent(settings.context))
            requestBuilder.header("Authorization", authToken)
        } else {
            requestBuilder = original.newBuilder()
            requestBuilder.header("User-Agent", UserAgentInterceptor.userAgent(settings.context))
        }
        val request = requestBuilder.build()
        val result = chain.proceed(request)
        // Called once per intercepted request; if proceed throws, the listener is skipped and the
        // IOException propagates.
        listener?.onResponse(result)
        return result
    }
}
