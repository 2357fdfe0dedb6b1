package feed

import android.content.Context

import app.session.ErrorHandler
import app.session.ServiceClientBase

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.j_2

import okhttp3.Interceptor
import okhttp3.OkHttpClient

open class FeedService(context: Context) : ServiceClientBase<FeedApi>(context, "https://api.performfeeds.com/") {

    val referer: String = "www.club.example"

    final override fun createClient(errorHandler: ErrorHandler?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Every request gets the same three headers before being sent.
        builder.addInterceptor(Interceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("User-Agent", j_2.f(userAgent))
                .addHeader("Referer", referer)
                .addHeader("Accept", "application/json")
                .build()

            // The response is logged only when an error handler is given; it is returned either
            // way.
            chain.proceed(request).apply { errorHandler?.log(this) }
        })
        // Connect and read waits are each capped at 40 seconds.
        builder.connectTimeout(40L, TimeUnit.SECONDS)
        builder.readTimeout(40L, TimeUnit.SECONDS)
        return builder.build()
    }

    final override fun createService(errorHandler: ErrorHandler?): FeedApi {
        // Each call builds a new client and Retrofit instance.
        return createRetrofit(createGson(), createClient(errorHandler), baseUrl).create(FeedApi::class.java)
    }
}
