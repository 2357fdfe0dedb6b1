package app.base

import app.api.FeedApi
import app.feed.ModeDispatchConsumer
import app.feed2.SessionResultHandler
import app.helpers.LogHelpers

internal class FeedOnSubscribe(private val repository: StatsFeedCache, private val id: String, private val season: String, private val locale: String) : io.reactivex.n<Any> {

    override fun subscribe(emitter: io.reactivex.m<Any>) {
        val cache = repository
        val feedSeason = season
        val feedLocale = locale
        // This branch fetches the feed; the other branch clears the throttle for id and fetches
        // nothing.
        if (kotlin.jvm.internal.a0_2.h(cache.context)) {
            // When tryAcquire refuses the id, the fetch still runs only if the version read under
            // cacheLock2 is 1.
            if (!cache.tryAcquire(id)) {
                val version = synchronized(cache.cacheLock2) { cache.version }
                if (version != 1) {
                    (emitter as k6.c_2.a_2<Any>).a()
                    return
                }
            }
            val createEmitter = emitter as k6.c_2.a_2<Any>
            (cache.prefs.l<Any>(null) as FeedApi)
                    .fetchFeed(cache.lastId, feedSeason, feedLocale).m(n7.a_2.c).h(n7.a_2.b)
                    .c(h6.g_2(
                        ModeDispatchConsumer(cache, createEmitter, feedSeason, 3),
                        SessionResultHandler(createEmitter, 1), f6.a_2.c))
        } else {
            cache.clearThrottle(id)
            val createEmitter = emitter as k6.c_2.a_2<Any>
            if (!createEmitter.h()) {
                // The "not_connected" error is reported only while h() on the emitter is false.
                LogHelpers.reportError("not_connected", createEmitter)
            }
        }
    }
}
