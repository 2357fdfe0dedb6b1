package events

import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import java.util.HashMap

/**
 * Events waiting to be sent, by event id.
 */
object EventCache {
    @JvmField
    val events = HashMap<String, CcaEventData>()

    fun clear() {
        synchronized(events) { events.clear() }
    }
}
