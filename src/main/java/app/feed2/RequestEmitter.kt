/*
 * Like ConnectedRequestEmitter, runs one fetch per subscription chosen by kind, but decides
 * differently whether to fetch. Kind 0 consults the repository's per-key cache and fetches only
 * when the entry is missing, flagged, empty or stale. Kind 1 fetches only when the throttle is
 * acquired and sends a gateway request. Other kinds always call the service endpoint when online.
 * When a request goes out, the consumers own the emitter and this method returns without
 * completing it.
 */
package app.feed2

import app.helpers.CcaEventHelper
import app.base.FeedCache
import app.contentapi.ContentApi
import app.feed.ModeDispatchConsumer
import app.gatewayapi.GatewayApi
import app.network.NetworkRequest
import app.service.ServiceRequest
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime

class RequestEmitter(
    private val feed: FeedCache,
    private val key: String?,
    private val fallback: String?,
    private val kind: Int
) : ObservableOnSubscribe<Any> {

    /**
     * kind picks the feed type: 0 expects the commentary repository, 1 the match list cache, any
     * other value a ServiceFeed. A mismatched feed throws ClassCastException at the cast.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                val repo = feed as EventCommentaryRepository
                val ctx = repo.context
                if (Connectivity.isNetworkConnected(ctx)) {
                    val k = key
                    var fetch = false
                    // A null or empty key leaves fetch false, so a connected call with no key just
                    // completes, without clearing any throttle.
                    if (k != null && k.isNotEmpty()) {
                        val map = repo.cache
                        if (map.containsKey(k)) {
                            val entry = map[k]!!
                            val time = LocalDateTime.now()
                            // refetch when the entry is flagged, empty or at least four minutes old
                            if (entry.active) {
                                // Clearing the flag consumes it, so the next subscription falls
                                // back to the emptiness and age test.
                                map[k]!!.active = false
                                fetch = true
                            } else if (entry.events.size == 0 || !time.minusMinutes(4L).isBefore(entry.lastUpdated)) {
                                fetch = true
                            }
                        } else {
                            fetch = true
                        }
                    }
                    if (fetch) {
                        (NetworkRequest(ctx).createService(null) as ContentApi).fetchContent(k!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(ModeDispatchConsumer(repo, k, emitter, 1), ErrorConsumer(emitter))
                        return
                    }
                } else {
                    repo.clearThrottle(fallback)
                    if (!emitter.isDisposed) {
                        CcaEventHelper.reportError("not_connected", emitter)
                    }
                }
                emitter.onComplete()
            }

            1 -> {
                val repo = feed as MatchListCache
                val ctx = repo.context
                if (Connectivity.isNetworkConnected(ctx)) {
                    // The gateway service is built with a callback wrapping the emitter, and the
                    // request uses the repository's own key with fallback; a refused acquire falls
                    // through to completion.
                    if (repo.tryAcquire(key)) {
                        (NetworkRequest(ctx).createService(GatewayRequestCallback(emitter)) as GatewayApi)
                            .request(repo.key, fallback)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(ModeDispatchConsumer(repo, emitter, fallback, 2), GatewayErrorConsumer())
                        return
                    }
                } else {
                    repo.clearThrottle(key)
                    // A disposed emitter returns early, so neither the error report nor onComplete
                    // runs.
                    if (emitter.isDisposed) {
                        return
                    }
                    CcaEventHelper.reportError("not_connected", emitter)
                }
                emitter.onComplete()
            }

            else -> {
                val ctx = (feed as ServiceFeed).context
                if (Connectivity.isNetworkConnected(ctx)) {
                    // This branch never completes the emitter itself: online, SessionResultHandler
                    // and ErrorAnalyticsTracker receive it; offline, only the error report runs.
                    ServiceRequest(ctx).createService(null).request(key, fallback)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(SessionResultHandler(emitter, 0), ErrorAnalyticsTracker(fallback, emitter))
                } else {
                    if (!emitter.isDisposed) {
                        CcaEventHelper.reportError("not_connected", emitter)
                    }
                }
            }
        }
    }
}
