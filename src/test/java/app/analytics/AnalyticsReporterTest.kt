/*
 * Checks that analytics events handed to the event sink and then flushed by the reporter reach a
 * stub server sorted by date. It points the app at the stub and starts it, clears the on-disk
 * event directory, and sends three events out of order. After the flush it checks the uploaded
 * dates, the event directory and the in-memory cache.
 */
package app.analytics

import android.app.Application
import android.content.Context
import com.garlavo.efl0035.AppStart
import com.google.gson.JsonParser
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import events.EventCache
import events.EventSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsReporterTest {

    @Test
    fun theStoredEventsReachTheServerInDateOrderAndTheCacheIsEmptyAfter() {
        val server = StubServer.start(0, StubServer.defaultDataDir())
        try {
            AppStart.pointAt(server.baseUrl())
            val app = AppStart.start()
            val dir = app.getDir("cca-events", Context.MODE_PRIVATE)
            // Empties the event directory first, so only the three events below are counted.
            dir.listFiles()?.forEach { it.delete() }
            // The dates go in as 3000, 1000, 2000, so a sorted upload can only come from the
            // reporter's own ordering.
            for (date in listOf(3000L, 1000L, 2000L)) {
                EventSink.instance!!.send(CcaEventData().apply { action = "a$date"; this.date = date })
            }

            // what the scheduler's timers run
            AnalyticsReporter.instance!!.sendCachedEvents()

            // Each upload body is a JSON array of events. Flattening the bodies in order also
            // checks the order across more than one upload.
            val sent = server.analytics.uploads().flatMap { body ->
                JsonParser.parseString(body).asJsonArray.map { it.asJsonObject.get("date").asLong }
            }
            assertEquals(listOf(1000L, 2000L, 3000L), sent)
            assertTrue(dir.listFiles()!!.isEmpty())
            assertTrue(EventCache.events.isEmpty())
        } finally {
            // Stopping in finally frees the stub even when an assertion fails.
            server.stop()
        }
    }
}
