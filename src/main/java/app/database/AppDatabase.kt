package app.database

import android.content.Context
import registration.DeviceRegistration
import registration.PushManager

/**
 * The push messaging's store, one per process: it reaches the push registry of this device's
 * registration.
 */
class AppDatabase(context: Context) {

    companion object {
        @JvmField
        var instance: AppDatabase? = null
    }

    val pushRegistry: PushManager?
        get() = DeviceRegistration.instance?.manager
}
