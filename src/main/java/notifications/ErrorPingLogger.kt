/*
 * Logs a failed notification ping's message under the Push Notification tag, but only when the log
 * level is Debug.
 */
package notifications

import android.util.Log
import logging.LogConfig
import logging.LogLevel

object ErrorPingLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      val errorMessage = "Sent Notification ping  error "+error.message
      if (LogConfig.level.ordinal == LogLevel.Debug.ordinal){
        Log.i("Push Notification",errorMessage)
      }
    }

}
