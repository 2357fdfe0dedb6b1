/*
 * Reads a file's bytes as UTF-8 JSON and parses them into CcaEventData with Gson. Any exception,
 * from a missing file to malformed JSON, is caught and turned into a null result, so callers must
 * handle null.
 */
package app.events

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import java.io.File
import java.io.FileInputStream

object EventFileReader {
    fun readEventData(statsFile: File) : CcaEventData? {
        return try {
            val json = String(
                    FileInputStream(statsFile).use { it.readBytes() }, Charsets.UTF_8)
            val builder = GsonBuilder()
            // Only fields marked with Gson's @Expose are read; other CcaEventData fields keep
            // their constructor defaults.
            builder.excludeFieldsWithoutExposeAnnotation()
            val eventData = builder.create()
                    .fromJson<CcaEventData>(
                            json,
                            object : TypeToken<CcaEventData>() {

                            }.type)
            eventData
        }
        catch (e: Exception){ null}
    }
}
