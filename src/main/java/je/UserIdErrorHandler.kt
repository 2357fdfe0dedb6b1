/*
 * Logs a failed user id upload's message at info level, whatever the log level.
 */
package je

import android.util.Log

object UserIdErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.i("Push Notification", "Sending user id failed: ${error.message}")
    }
}
