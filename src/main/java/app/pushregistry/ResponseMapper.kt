/*
 * One shared instance handles each successful registration callback, and all it does is write a
 * log line.
 */
package app.pushregistry

import android.util.Log
import app.config.BuildConfig
import app.pushtoken.CachedToken
import sc.ServerConfig

/**
 * Takes the registry's answer to a registration.
 */
class ResponseMapper : (CachedToken) -> Unit {

    companion object {
        @JvmField
        val instance = ResponseMapper()
    }

    override fun invoke(registration: CachedToken) {
        // Non-debug builds skip the log, so the call then does nothing.
        if (BuildConfig.buildType == ServerConfig.BuildType.Debug) {
            Log.i("Push Notification", "Registered device ${registration.deviceId}")
        }
    }
}
