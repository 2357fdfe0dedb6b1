/*
 * Sends RequestHolder requests asynchronously through one OkHttp client and reports outcomes to
 * the request's callback as a TextPayload. sendRequest copies the URL, headers, method and body
 * into an OkHttp Request tagged with a random id and a timestamp. It then caps maxRetries at 10
 * and hands off to executeWithRetry. executeWithRetry enqueues the call and returns the tag at
 * once, so results arrive later on OkHttp's callback thread. Responses with code 400 or above are
 * rescheduled on the main looper through RetryTask while retries remain. The RetryPolicy in config
 * is shared by the client builder and every send.
 */
package app.network

import android.os.Handler
import android.os.Looper
import android.util.Log
import api.ApiExceptionInfo
import api.ApiLogger
import http.RequestHolder
import http.RequestWrapper
import http.RetryPolicy
import http.TextPayload
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.pow

class HttpClientWrapper {

    val config = RetryPolicy()

    val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        cookieJar(CookieJar.NO_COOKIES)
        retryOnConnectionFailure(true)
        connectTimeout(10_000, TimeUnit.MILLISECONDS)
        readTimeout(20_000, TimeUnit.MILLISECONDS)
        writeTimeout(20_000, TimeUnit.MILLISECONDS)
        eventListener(HttpEventLogger(this@HttpClientWrapper))
        // This cap also mutates the shared config, and a policy with zero retries turns redirect
        // following off as well.
        if (config.maxRetries > 10) config.maxRetries = 10
        followRedirects(config.maxRetries > 0)
    }.build()

    private val tracker = object {}

    fun sendRequest(holder: RequestHolder): String? {
        return holder.request.let { request ->
            val url = StringBuilder(request.url).toString()
            val http_request = "request url: $url\nrequest body:\n${request.body?.toString()}\n"
            Log.d(logger.tag, http_request)
            var body: RequestBody? = null
            // The body is sent only when request.body is non-null; its toString() text is encoded
            // as UTF-8 bytes with the JSON media type.
            if (request.body?.toString() != null) {
                body = request.body?.toString()!!.toByteArray().toRequestBody(jsonMediaType)
            }
            val actual_request = Request.Builder().apply {
                headers(request.headers.toHeaders())
                method(request.method, body)
                url(url)
                // unique tag: random id plus creation time
                tag("${UUID.randomUUID()}::${System.currentTimeMillis()}")
            }.build()
            // The cap is checked again here because maxRetries is a var and may have been raised
            // after the client was built.
            config.maxRetries.apply {
                if (this > 10) config.maxRetries = 10
            }
            executeWithRetry(actual_request, holder, config.maxRetries)
        }
    }

    /**
     * holder must actually be a RequestHolder, because every reporting path casts it to reach the
     * callback.
     */
    fun executeWithRetry(
        request: Request,
        holder: RequestWrapper,
        retryCounter: Int,
    ): String? {
        var result: String? = null
        try {
            val call: Call = httpClient.newCall(request)
            call.enqueue(object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    // Canceled calls end silently, and no callback is invoked.
                    if (call.isCanceled()) {
                        // The call was canceled, do nothing
                        return
                    }
                    // The callback receives a new TextPayload carrying the error title.
                    val response = TextPayload()
                    // The match is on the exact simple class name, so subclasses such as
                    // SSLHandshakeException fall into UNKNOWN_ERROR.
                    val message = when (e.javaClass.simpleName) {
                        "UnknownHostException",
                        "SocketTimeoutException",
                        "SSLException" -> ApiExceptionInfo.NETWORK_ERROR.title
                        else -> ApiExceptionInfo.UNKNOWN_ERROR.title
                    }
                    response.text = message
                    (holder as RequestHolder).request.callback?.onResult(response)
                    Log.e(logger.tag, "enqueued request finished with failure, results passed to callback")
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled()) {
                        // The call was canceled, do nothing
                        return
                    }
                    val code = response.code
                    val message = response.message
                    // Any 4xx or 5xx code is retried while the counter is positive. The delay is
                    // 2^|retryCounter - maxRetries| seconds: with maxRetries 3, a counter of 3
                    // waits 1 s and a counter of 1 waits 4 s.
                    if (code >= 400 && retryCounter > 0) {
                        Log.d(logger.tag, "enqueued request finished with failure, retryCounter = $retryCounter response = $message")
                        // retry with exponential back-off
                        Handler(Looper.getMainLooper()).postDelayed(
                            RetryTask(this@HttpClientWrapper, request, holder, retryCounter),
                            2.0.pow(abs(retryCounter - config.maxRetries)).toLong() * 1000L
                        )
                        // The response is closed before returning so its connection is released
                        // while the retry waits.
                        response.close()
                        return
                    }
                    val tag = try {
                        response.request.tag().toString()
                    } catch (e: NullPointerException) {
                        null
                    }
                    val are = TextPayload()
                    // On a 2xx response the body is read as a string; if reading throws, the
                    // payload goes to the callback without text.
                    if (response.isSuccessful) {
                        try {
                            are.text = response.body!!.string()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        // This branch covers codes below 400 that are not 2xx, and errors after
                        // retries run out. Messages for 404 and 400 are stored on shared
                        // ApiExceptionInfo entries, not in the payload.
                        when (code) {
                            404 -> ApiExceptionInfo.NOT_FOUND.message = message
                            400 -> ApiExceptionInfo.BAD_REQUEST.message = message
                            else -> Log.e(logger.tag, "request failed: $code $message")
                        }
                        response.close()
                    }
                    (holder as RequestHolder).request.callback?.onResult(are)
                }
            })

            // The tag set in sendRequest is returned, not the response, so a request built without
            // a String tag yields null.
            result = call.request().tag() as String?

        } catch (e: Exception) {
            // Exceptions thrown while creating or enqueuing the call are reported at once as
            // "ClassName: message".
            e.printStackTrace()
            val response = TextPayload().apply {
                text = "${e::class.java.name}: ${e.message}"
            }
            (holder as RequestHolder).request.callback?.onResult(response)
        }
        return result
    }

    companion object {

        @JvmField
        var instance: HttpClientWrapper? = null

        @JvmField
        val jsonMediaType: MediaType? =
            "application/json".toMediaTypeOrNull()

        @JvmField
        val logger = ApiLogger()
    }
}
