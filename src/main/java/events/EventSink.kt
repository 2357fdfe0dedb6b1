package events

import android.content.Context
import com.google.gson.GsonBuilder
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import fensatro.FensatroSdk
import java.io.File
import java.util.UUID

/**
 * Takes analytics events: each one is stamped with the time and the device id and written as a
 * file to the "cca-events" folder, from where the reporter sends them in batches.
 */
class EventSink(context: Context) {

    companion object {
        @JvmField
        var instance: EventSink? = null
    }

    private val dir: File = context.applicationContext.getDir("cca-events", 0)

    fun send(data: CcaEventData) {
        if (data.date == null) data.date = System.currentTimeMillis()
        if (data.deviceId == null) data.deviceId = FensatroSdk.deviceId
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(data)
        File(dir, UUID.randomUUID().toString()).writeText(json)
    }
}
