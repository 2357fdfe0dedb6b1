package registration

import android.content.Context

/**
 * This device's registration for push messages, one per process: its manager sends the topics and
 * the user id to the push registry.
 */
class DeviceRegistration(context: Context) {

    companion object {
        @JvmField
        var instance: DeviceRegistration? = null
    }

    val manager: PushManager? = PushManager(context)
}
