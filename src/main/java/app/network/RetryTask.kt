package app.network

import http.RequestWrapper
import okhttp3.Request

/**
 * Sends a failed request again, with one retry less left.
 */
class RetryTask(val client: HttpClientWrapper, val request: Request, val holder: RequestWrapper, val retryCounter: Int) : Runnable {
    override fun run() {
        client.executeWithRetry(request, holder, retryCounter - 1)
    }
}
