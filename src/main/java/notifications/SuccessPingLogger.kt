package notifications

import android.util.Log
import logging.LogConfig
import logging.LogLevel

class SuccessPingLogger(val message: String) :(f9.f0_2) -> Unit {
    override fun invoke(response: f9.f0_2) {
      val message = "Sent Notification ping on Success "+message
      // Logs only when the level is exactly Debug, not at any other level.
      if (LogConfig.level.ordinal == LogLevel.Debug.ordinal){
        Log.i("Push Notification",message)
      }
    }

}
