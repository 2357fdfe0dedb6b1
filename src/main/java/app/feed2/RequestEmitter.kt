package app.feed2

import app.base.FeedCache
import app.contentapi.ContentApi
import app.feed.ModeDispatchConsumer
import app.gateway.GatewayRequest
import app.gatewayapi.GatewayApi
import app.helpers.LogHelpers
import app.network.ContentNetworkRequest
import app.rx.AppSchedulers
import app.service.ServiceRequest
import app.serviceapi.ServiceApi
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.threeten.bp.LocalDateTime

class RequestEmitter(
    private val feed: FeedCache,
    private val key: String?,
    private val fallback: String?,
    private val kind: Int
) : ObservableOnSubscribe<Any> {

    /**
     * kind picks the feed type: 0 expects ContentFeed, 1 GatewayFeed, any other value ServiceFeed.
     * A mismatched feed throws ClassCastException at the cast.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                val repo = feed as ContentFeed
                val ctx = repo.context
                if (kotlin.jvm.internal.a0_2.h(ctx)) {
                    val k = key
                    var fetch = false
                    // A null or empty key leaves fetch false, so the emitter completes without
                    // emitting anything.
                    if (k != null && k.isNotEmpty()) {
                        val map = repo.cache
                        if (map.containsKey(k)) {
                            val entry = map[k]!!
                            val time = LocalDateTime.now()
                            // refetch when the entry is flagged, empty or at least four minutes old
                            if (entry.active) {
                                // The flag is cleared before fetching, so the next subscribe
                                // refetches only if the entry is empty or old.
                                map[k]!!.active = false
                                fetch = true
                            } else if (entry.items.size == 0 || !time.minusMinutes(4L).isBefore(entry.updatedAt)) {
                                fetch = true
                            }
                        } else {
                            fetch = true
                        }
                    }
                    if (fetch) {
                        (ContentNetworkRequest(ctx).get(null) as ContentApi).fetchContent(k)
                            .subscribeOn(AppSchedulers.io)
                            .observeOn(AppSchedulers.main)
                            .subscribe(ModeDispatchConsumer(repo, k, emitter, 1), ContentErrorConsumer(emitter))
                        // Returning skips onComplete below. The emitter is handed to both
                        // consumers instead.
                        return
                    }
                } else {
                    repo.notify(fallback)
                    if (!emitter.isDisposed) {
                        LogHelpers.logError("not_connected", emitter)
                    }
                }
                // Reached when no fetch was needed or when the check on ctx failed. Either way it
                // completes with no items.
                emitter.onComplete()
            }

            1 -> {
                val repo = feed as GatewayFeed
                val ctx = repo.context
                if (kotlin.jvm.internal.a0_2.h(ctx)) {
                    if (repo.shouldFetch(key)) {
                        (GatewayRequest(ctx).get(GatewayRequestCallback(emitter)) as GatewayApi)
                            .request(repo.requestKey, fallback)
                            .subscribeOn(AppSchedulers.io)
                            .observeOn(AppSchedulers.main)
                            .subscribe(ModeDispatchConsumer(repo, emitter, fallback, 2), GatewayErrorConsumer())
                        return
                    }
                } else {
                    repo.notify(key)
                    // A disposed emitter returns here without logging or completing.
                    if (emitter.isDisposed) {
                        return
                    }
                    LogHelpers.logError("not_connected", emitter)
                }
                emitter.onComplete()
            }

            else -> {
                // This branch never calls onComplete itself. On success the consumers get the
                // emitter.
                val ctx = (feed as ServiceFeed).context
                if (kotlin.jvm.internal.a0_2.h(ctx)) {
                    (ServiceRequest(ctx).get(null) as ServiceApi).request(key, fallback)
                        .subscribeOn(AppSchedulers.io)
                        .observeOn(AppSchedulers.main)
                        .subscribe(ServiceResultConsumer(emitter, 0), ServiceErrorConsumer(fallback, emitter))
                } else {
                    if (!emitter.isDisposed) {
                        LogHelpers.logError("not_connected", emitter)
                    }
                }
            }
        }
    }
}
