package app.events

import app.helpers.CcaEventHelper
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData

/**
 * Fills an event's category, label and action (CcaEventHelper.setEventFields), under the name the
 * quiz retry uses.
 */
object EventFields {
    @JvmStatic
    fun fill(data: CcaEventData, category: String, label: String, action: String) =
        CcaEventHelper.setEventFields(data, category, label, action)
}
