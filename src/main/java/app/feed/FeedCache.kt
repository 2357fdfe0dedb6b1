/*
 * Repository whose only own state is the shared event-timeline cache. The cache is created once
 * under a class lock on first construction and reused by later instances. Loading for a single
 * match does nothing here, and the companion holds a nullable current instance.
 */
package app.feed

import android.content.Context
import app.feed2.EventTimelineCache
import app.list.ListItem
import io.reactivex.subjects.BehaviorSubject

class FeedCache(context: Context) : BaseRepository(context) {
    @JvmField val mRepository: EventTimelineCache?

    init {
        if (EventTimelineCache.instance == null) {
            synchronized(EventTimelineCache::class.java) {
                if (EventTimelineCache.instance == null) {
                    EventTimelineCache.instance = EventTimelineCache(context)
                }
            }
        }
        mRepository = EventTimelineCache.instance
    }

    // This feed loads nothing for a match.
    override fun loadMatches(i: Int, match_id: String?, maListBehaviorSubject: BehaviorSubject<List<ListItem>>?) {}

    companion object {

        var current: FeedCache? = null
    }
}
