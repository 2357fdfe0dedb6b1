/*
 * Runs one feed fetch for each subscription, using the throttle, version and service held by the
 * StatsFeedCache. When online, it fetches on the io scheduler. On the computation scheduler,
 * results then go to a mode-3 dispatch consumer and errors to a session handler. When offline, it
 * calls clearThrottle for this id and reports an error.
 */
package app.base

import app.helpers.CcaEventHelper
import app.feed.ModeDispatchConsumer
import app.feed2.SessionResultHandler
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

internal class FeedOnSubscribe(private val repository: StatsFeedCache, private val id: String, private val season: String, private val locale: String) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val cache = repository
        val feedSeason = season
        val feedLocale = locale
        if (Connectivity.isNetworkConnected(cache.context)) {
            // If tryAcquire refuses this id, the subscription completes with nothing emitted. The
            // exception is a cache version of 1, read under cacheLock2, in which case the fetch
            // still runs.
            if (!cache.tryAcquire(id)) {
                val version = synchronized(cache.cacheLock2) { cache.version }
                if (version != 1) {
                    emitter.onComplete()
                    return
                }
            }
            cache.feedService.createService(null)
                    .fetchFeed(cache.lastId, feedSeason, feedLocale).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(
                        ModeDispatchConsumer(cache, emitter, feedSeason, 3),
                        SessionResultHandler(emitter, 1))
        } else {
            cache.clearThrottle(id)
            if (!emitter.isDisposed) {
                // The "not_connected" error is reported only while the emitter is not disposed.
                CcaEventHelper.reportError("not_connected", emitter)
            }
        }
    }
}
