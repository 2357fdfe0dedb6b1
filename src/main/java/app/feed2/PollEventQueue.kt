package app.feed2

import android.content.Context
import app.base.LegacyListFeed
import app.throttle.Throttle
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import java.util.ArrayList

class PollEventQueue(context: Context) : LegacyListFeed(context, 0) {

    companion object {
        var sharedInstance: PollEventQueue? = null
    }

    private val database = WbaDatabase.getInstance(context)
    private val throttle = Throttle(30000L)
    private val pollIds = ArrayList<Long>()
    private val lock = Any()

    fun flushPollEvents() {
        // Comma-separated list of the queued poll ids
        val builder = StringBuilder()
        for (pollId in pollIds) {
            builder.append("$pollId,")
        }
        // Every id is followed by a comma, so ids 3 and 7 build "3,7,". m0 is then applied with
        // ",".
        val csv = l8.n.m0(",", builder.toString())
        // No fetch is started when csv is empty.
        if (csv.length > 0) {
            val feedName = feedName
            val fetch = PollFetch(this, feedName, csv)
            k6.c_2(fetch).m(n7.a_2.c).h(n7.a_2.b).j()
        }
    }
}
