/*
 * Each emission of the cache's timeline becomes a mutable list of FeedItem.ContentItem rows, in
 * the same order.
 */
package data

import android.content.Context
import app.feed2.EventTimelineCache
import io.reactivex.Observable
import items.FeedItem

/**
 * The club's timeline as feed rows: one content row per timeline item.
 */
class ContentsRepository(val context: Context) {

    /**
     * The cache is shared: if none exists yet, it is created on the application context and stored
     * in EventTimelineCache.instance for later repositories.
     */
    private val timeline: EventTimelineCache = EventTimelineCache.instance
        ?: EventTimelineCache(context.applicationContext).also { EventTimelineCache.instance = it }

    fun loadTimeline(): Observable<MutableList<FeedItem>> =
        timeline.loadTimeline().map { items -> items.map<Any, FeedItem> { FeedItem.ContentItem(it) }.toMutableList() }

    companion object {
        @JvmField
        var instance: ContentsRepository? = null
    }
}
