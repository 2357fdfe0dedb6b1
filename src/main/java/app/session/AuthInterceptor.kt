package app.session

import f9.a0_2
import f9.e0_2
import f9.v_2

import java.io.IOException

import k9.f_2

import kotlin.jvm.internal.j_2

class AuthInterceptor(val settings: ServiceClientBase, val authToken: String, val listener: ResponseListener?) : v_2 {
    @Throws(IOException::class)
    override fun a(chain: f_2): e0_2 {
        val original = chain.e
        val authHeader = original.c.a("Authorization")
        // Request customization: add request headers
        val requestBuilder: a0_2.a_2
        // Authorization is added only when both credentials are set and the request carries none;
        // an existing header is kept as is.
        if (!settings.username.isEmpty() && !settings.password.isEmpty() && authHeader == null) {
            requestBuilder = a0_2.a_2(original)
            requestBuilder.a("User-Agent", j_2.f(settings.context))
            requestBuilder.a("Authorization", authToken)
        } else {
            requestBuilder = a0_2.a_2(original)
            // User-Agent is set on every request, with or without credentials.
            requestBuilder.a("User-Agent", j_2.f(settings.context))
        }
        val request = requestBuilder.b()
        val result = chain.c(request)
        // The listener sees each response before it goes back up the chain.
        listener?.onResponse(result)
        return result
    }
}
