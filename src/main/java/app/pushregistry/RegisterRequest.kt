package app.pushregistry

import android.content.Context
import app.campaign.ListUtils
import app.config.BuildConfig

/**
 * The body that registers a push token with the push registry: the token, this device's id, the
 * client and the platform.
 */
class RegisterRequest(context: Context?, token: String) {
    val token: String = token
    val request: Map<String, String> = mapOf(
        "token" to token,
        "device_id" to (ListUtils.getDeviceId(context) ?: ""),
        "client" to BuildConfig.clientName,
        "platform" to "android"
    )
}
