/*
 * Reads the event files saved in the app's private "cca-events" directory and sends them to the
 * shared EventSink, sorted by event date, in batches of 50. It then clears EventCache. The
 * constructor creates EventSink.instance if it is still null. Each send runs under a lock owned by
 * this reporter.
 */
package app.analytics

import android.content.Context
import events.EventCache
import app.events.ContextHolder
import app.events.EventFileReader
import events.EventSink
import com.othermedia.ccanalitycs.fensatro_analytics.data.Report
import java.util.ArrayList
import java.util.Comparator

class AnalyticsReporter(context: Context) {

    companion object {
        @Volatile
        var instance: AnalyticsReporter? = null
    }

    private val storage: ContextHolder
    private val reader: EventFileReader
    private val uploader: EventSink?
    private val lock: Any
    private val cache: EventCache

    init {
        storage = ContextHolder(context)
        reader = EventFileReader
        // The null check is repeated inside the class lock, so two constructors racing here create
        // one sink, not two.
        if (EventSink.instance == null) {
            synchronized(EventSink::class.java) {
                if (EventSink.instance == null) {
                    EventSink.instance = EventSink(context)
                }
            }
        }
        uploader = EventSink.instance
        lock = Any()
        cache = EventCache
    }

    fun sendCachedEvents() {
        synchronized(lock) {
            val dir = storage.appContext.getDir("cca-events", 0)
            val files = dir.listFiles() ?: arrayOf()
            val reports = ArrayList<Report>(files.size)
            for (file in files) {
                val eventData = reader.readEventData(file)
                reports.add(Report(file, eventData))
            }
            // Reports ordered by event date
            val sorted = reports.sortedWith(ReportDateComparator()).chunked(50)
            // chunked(50) splits 120 reports into batches of 50, 50 and 20. With a null uploader
            // nothing is sent, yet the cache is still cleared.
            for (batch in sorted) {
                uploader?.send(batch)
            }
            cache.clear()
        }
    }

    class ReportDateComparator : Comparator<Report> {
        override fun compare(first: Report, second: Report): Int {
            // compareValues puts a null date before any non-null one, so reports without event
            // data go first.
            return compareValues(first.ccaEventData?.date, second.ccaEventData?.date)
        }
    }
}
