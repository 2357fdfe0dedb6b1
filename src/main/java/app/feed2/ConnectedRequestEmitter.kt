/*
 * Runs one network fetch per subscription. It picks the repository type and the endpoint by kind,
 * then hands the response to a consumer that takes over the emitter. Before fetching, the code
 * checks connectivity. Kinds 1 and above also ask the repository's throttle through tryAcquire,
 * and when refused they go ahead only if the repository's guarded version equals 1. Offline, the
 * throttle entry is cleared and a not_connected error is reported through the helper, unless the
 * subscriber has already gone. Each request is subscribed on io and its results are delivered on
 * computation.
 */
package app.feed2

import app.base.FeedCache
import app.contentapi.ContentApi
import app.feed.ModeDispatchConsumer
import app.feed.PayloadConsumer
import app.helpers.CcaEventHelper
import app.network.NetworkRequest
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * key and fallback play different roles per kind: kind 0 fetches by key and clears the throttle
 * for fallback, while the other kinds throttle on key and fetch by fallback.
 */
class ConnectedRequestEmitter(
    private val feed: FeedCache,
    private val key: String?,
    private val fallback: String?,
    private val kind: Int
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                val repo = feed as EventCommentaryRepository
                val ctx = repo.context
                if (Connectivity.isNetworkConnected(ctx)) {
                    val k = key
                    if (k != null && k.isNotEmpty()) {
                        (NetworkRequest(ctx).createService(null) as ContentApi).fetch(k)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(ModeDispatchConsumer(repo, k, emitter, 1), ErrorConsumer(emitter))
                        // Returning here leaves completion to the consumers, which now own the
                        // emitter; falling through would complete it before the response arrives.
                        return
                    }
                    // Connected but with a null or empty key, the throttle for fallback is
                    // released and the stream just completes with no items.
                    repo.clearThrottle(fallback)
                } else {
                    repo.clearThrottle(fallback)
                    if (!emitter.isDisposed) {
                        CcaEventHelper.reportError("not_connected", emitter)
                    }
                }
                emitter.onComplete()
            }

            1 -> {
                val repo = feed as CacheStore
                if (Connectivity.isNetworkConnected(repo.context)) {
                    // A refused acquire is not final: the request still goes out when the version
                    // read next equals 1, and a null version throws at the non-null assertion.
                    if (!repo.tryAcquire(key)) {
                        // state is read under the lock of the version it stands for, so the read is consistent with writers
                        // holding that lock.
                        val state = synchronized(repo.latestLock) {
                            repo.latestVersion
                        }
                        if (state!! != 1) {
                            emitter.onComplete()
                            return
                        }
                    }
                    (NetworkRequest(repo.context).createService(null) as ContentApi).fetchEntries(fallback!!)
                        .subscribeOn(Schedulers.io())
                        .map(FeedMapper(repo, 2))
                        .observeOn(Schedulers.computation())
                        .subscribe(PayloadConsumer(repo, fallback, emitter, 2), ErrorConsumer(emitter))
                } else {
                    repo.clearThrottle(key)
                    if (!emitter.isDisposed) {
                        CcaEventHelper.reportError("not_connected", emitter)
                    }
                }
            }

            else -> {
                // Any kind other than 0 or 1 expects the players repository. Any other feed type
                // fails the cast.
                val repo = feed as PlayersRepository
                if (Connectivity.isNetworkConnected(repo.context)) {
                    if (!repo.tryAcquire(key)) {
                        val state = synchronized(repo.lock) {
                            repo.version
                        }
                        if (state!! != 1) {
                            emitter.onComplete()
                            return
                        }
                    }
                    (NetworkRequest(repo.context).createService(null) as ContentApi).fetchItems(fallback!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(PlayersFeedConsumer(repo, emitter, fallback), ErrorConsumer(emitter))
                } else {
                    repo.clearThrottle(key)
                    if (!emitter.isDisposed) {
                        CcaEventHelper.reportError("not_connected", emitter)
                    }
                }
            }
        }
    }
}
