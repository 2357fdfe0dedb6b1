/*
 * Holds the context and credentials an API client needs and builds its Gson, OkHttp client and
 * Retrofit instance; createService is where a subclass returns its typed service.
 */
package app.session

import android.content.Context

import app.callbacks.RequestCallback

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import converter.ResponseConverterFactory

import okhttp3.Credentials
import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

abstract class ServiceClientBase<T>(val context: Context?, val baseUrl: String?) {
    var username = ""
    var password = ""

    /** The context the User-Agent header is built from. */
    val userAgent: Context? get() = context

    fun createGson(): Gson? {
        val gsonBuilder = GsonBuilder()
        // Maps field names to snake_case JSON keys, e.g. accessToken to access_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    abstract fun createService(listener: RequestCallback?): T

    open fun createClient(listener: RequestCallback?): OkHttpClient {
        // Credentials are read at this call, so set username and password first; with either
        // empty, no Authorization header is sent.
        val authToken: String = Credentials.basic(username, password)

        val okBuilder = OkHttpClient.Builder()
        okBuilder.networkInterceptors().add(NetworkInterceptor())
        // As an application interceptor it runs before the network interceptor and once per call,
        // so its listener sees only the final response.
        okBuilder.interceptors().add(AuthInterceptor(settings = this, authToken, listener = listener))
        okBuilder.readTimeout(40, TimeUnit.SECONDS)
        okBuilder.connectTimeout(40, TimeUnit.SECONDS)

        return okBuilder.build()
    }

    fun createRetrofit(gson: Gson?, client: OkHttpClient?, baseUrl: String?): Retrofit {
        val builder = Retrofit.Builder()
        // Converter factories are asked in the order added: the one that reads an empty body as
        // null first, which hands every other body on to the Gson one.
        builder.addConverterFactory(ResponseConverterFactory())
        // A null gson falls back to a default Gson without the snake_case policy.
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson ?: Gson()))

        // A null baseUrl or client throws NullPointerException here.
        builder.baseUrl(baseUrl!!)
        builder.client(client!!)
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return builder.build()
    }
}
