/*
 * Success callback of the user id upload: it ignores the response and logs only at Debug.
 */
package je

import android.util.Log
import logging.LogConfig
import logging.LogLevel

object UserIdSentHandler : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (LogConfig.level == LogLevel.Debug) {
            Log.i("Push Notification", "Sent user id")
        }
    }
}
