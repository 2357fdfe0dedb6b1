package notifications

import android.content.Context
import app.campaign.ListUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import registration.DeviceRegistration
import registration.PushRegistryApi

/**
 * Sends the events of this device's push messages to the push server: the open ping, when the
 * user opens the app from a notification.
 */
class CcaEventHelper(val context: Context) {

    /** The push server's clients; null names the push registry of the running config. */
    val apiClients: Map<String?, PushRegistryApi> =
        DeviceRegistration.instance?.manager?.api?.let { mapOf(null to it) } ?: emptyMap()

    /** Tells the push server that the notification with this id was opened now. */
    @Suppress("UNCHECKED_CAST")
    fun sendOpenPing(notificationId: String) {
        val ping = OpenPingAction(this, "notifications/open", ListUtils.getDeviceId(context) ?: "", notificationId, System.currentTimeMillis())
        (ping(notificationId) as Observable<ResponseBody>?)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({ SuccessPingLogger(notificationId)(it) }, { ErrorPingLogger(it) })
    }
}
