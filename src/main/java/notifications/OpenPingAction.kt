/*
 * Posts a notification-open event named eventName, carrying the ping id, notification id and open
 * date. The incoming string is not used, and the result is null when no client is returned.
 */
package notifications

import java.util.HashMap

class OpenPingAction(val eventHelper: CcaEventHelper, val eventName: String, val pingId: String,
                     val notificationId: String, val openDate: Long) : (String) -> Any? {

    override fun invoke(result: String): Any? {
        val body = HashMap<String, Any>()
        body["id"] = pingId
        body["notificationId"] = notificationId
        body["openDate"] = openDate
        return eventHelper.apiClients.get(null)?.post(eventName, body)
    }
}
