/*
 * Builds the Retrofit FeedApi for the stats base URL read from the app config. createService pairs
 * a Gson converter with an OkHttp client whose interceptor adds user agent, referer and JSON
 * accept headers to every request.
 */
package feed

import android.content.Context

import api.FeedApi
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import settings.CacheManager

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import useragent.UserAgentInterceptor

open class FeedService(context: Context) : ServiceClientBase<FeedApi>(context, CacheManager.appConfig.statsBaseUrl()) {

    val referer: String = "www.club.example"

    final override fun createClient(errorHandler: RequestCallback?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(Interceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("User-Agent", UserAgentInterceptor.userAgent(userAgent))
                .addHeader("Referer", referer)
                .addHeader("Accept", "application/json")
                .build()

            // Each response, success or error, goes to the optional callback before it returns to
            // Retrofit.
            chain.proceed(request).apply { errorHandler?.onResponse(this) }
        })
        // Connecting and reading each time out after 40 seconds.
        builder.connectTimeout(40L, TimeUnit.SECONDS)
        builder.readTimeout(40L, TimeUnit.SECONDS)
        return builder.build()
    }

    final override fun createService(errorHandler: RequestCallback?): FeedApi {
        return createRetrofit(createGson(), createClient(errorHandler), baseUrl).create(FeedApi::class.java)
    }
}
