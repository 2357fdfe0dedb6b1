package registration

import android.content.Context

/**
 * This device's registration for push messages, one per process.
 */
class DeviceRegistration(context: Context) {

    companion object {
        @JvmField
        var instance: DeviceRegistration? = null
    }

    val context: Context = context.applicationContext
}
