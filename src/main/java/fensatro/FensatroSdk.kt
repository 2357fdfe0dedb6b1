package fensatro

import android.content.Context

/**
 * Process-wide state of the Fensatro analytics: the application context and the device id.
 */
object FensatroSdk {
    @JvmField
    var context: Context? = null

    @JvmField
    var deviceId: String? = null
}
