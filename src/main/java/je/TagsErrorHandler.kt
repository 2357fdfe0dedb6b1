/*
 * Logs a failed tag upload's message at info level, whatever the log level.
 */
package je

import android.util.Log

object TagsErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.i("Push Notification", "Sending notification tags failed: ${error.message}")
    }
}
