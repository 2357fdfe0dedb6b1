package app.feed2

import android.content.Context
import app.base.LegacyListFeed
import app.throttle.Throttle
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollEventQueue(context: Context) : LegacyListFeed(context, 0) {

    companion object {
        var sharedInstance: PollEventQueue? = null
    }

    val database = WbaDatabase.getInstance(context)
    private val throttle = Throttle(30000L)
    val pollIds = ArrayList<Long>()
    val lock = Any()

    /** Polls are fetched at most once every 30 seconds for a key. */
    fun shouldFetch(key: String): Boolean = throttle.tryAcquire(key)

    fun saveList(entries: List<PollEntity>) {
        database.getPollDao().insertPolls(entries)
    }

    fun flushPollEvents() {
        // Comma-separated list of the queued poll ids
        val builder = StringBuilder()
        for (pollId in pollIds) {
            builder.append("$pollId,")
        }
        // Every id is followed by a comma, so ids 3 and 7 build "3,7,"; the last comma is dropped.
        val csv = builder.toString().removeSuffix(",")
        // No fetch is started when csv is empty.
        if (csv.length > 0) {
            val feedName = feedName
            val fetch = PollEmitter(this, feedName, csv)
            Observable.create(fetch).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe({ }, { })
        }
    }
}
