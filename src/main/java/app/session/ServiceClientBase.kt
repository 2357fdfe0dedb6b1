package app.session

import android.content.Context

import app.adapter.ServiceCallAdapterFactory

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import f9.m
import f9.y_2

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.j_2

import pe.b0_2

abstract class ServiceClientBase(val context: Context, val baseUrl: String?) : j_2(0) {
    var username = ""
    var password = ""

    fun createGson(): Gson? {
        val gsonBuilder = GsonBuilder()
        // JSON names map camelCase fields to lower case with underscores, e.g. accessToken to
        // access_token.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    abstract fun createService(listener: ResponseListener?): Any?

    open fun createClient(listener: ResponseListener?): y_2 {
        // The token is built from the credentials held when the client is created; changing them
        // later needs a new client.
        val authToken: String = m.a(username, password)

        val okBuilder = y_2.a_2()
        okBuilder.d_3.add(NetworkInterceptor())
        // The interceptor gets this base itself, so it reads username and password live on each
        // request.
        okBuilder.c.add(AuthInterceptor(settings = this, authToken, listener = listener))
        // Both timeouts are 40 seconds.
        okBuilder.b(40, TimeUnit.SECONDS)
        okBuilder.a(40, TimeUnit.SECONDS)

        return y_2(okBuilder)
    }

    fun createRetrofit(gson: Gson?, client: y_2?, baseUrl: String?): b0_2 {
        val builder = b0_2.b()
        val converterFactories = builder.d
        // Converter factories are kept in the order added: the Gson one first, then
        // CcaEventHelper.
        converterFactories.add(qe.a_2.c(gson))
        converterFactories.add(CcaEventHelper())

        builder.b(baseUrl)
        builder.b = client
        builder.a(ServiceCallAdapterFactory())
        return builder.c()
    }
}
