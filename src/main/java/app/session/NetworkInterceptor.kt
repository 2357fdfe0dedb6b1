package app.session

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request that goes out on the network with the status that came back.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("Network", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
