package app.callbacks

import okhttp3.Response

/**
 * Sees each response of a service client before it goes back to the caller.
 */
fun interface RequestCallback {
    fun onResponse(response: Response)

    fun interface Listener : RequestCallback
}
