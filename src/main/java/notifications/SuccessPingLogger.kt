/*
 * Logs a successful notification ping with the given message when the log level is Debug. The
 * response body is not read.
 */
package notifications

import android.util.Log
import logging.LogConfig
import logging.LogLevel
import okhttp3.ResponseBody

class SuccessPingLogger(val message: String) :(ResponseBody) -> Unit {
    override fun invoke(response: ResponseBody) {
      val message = "Sent Notification ping on Success "+message
      if (LogConfig.level.ordinal == LogLevel.Debug.ordinal){
        Log.i("Push Notification",message)
      }
    }

}
