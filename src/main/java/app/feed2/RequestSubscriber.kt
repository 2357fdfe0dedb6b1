/*
 * Runs one network fetch each time the Observable is subscribed. mode picks the owner's type, the
 * ApiCall method and the consumers that feed the emitter: 0 is a FeedRepository feed, 1 a
 * CacheStore news list, 2 a MatchRepository match, and any other value an authorized ContentCache
 * request. Modes 0 to 2 first pass the token to the owner's tryAcquire and clear its throttle when
 * offline. The last mode sends the token as a Bearer header instead. Every request subscribes on
 * the io scheduler and is observed on computation, so its consumers run on a computation thread.
 * Offline, not_connected is reported through CcaEventHelper.
 */
package app.feed2

import app.api.ApiCall
import app.base.FeedCache
import app.feed.ActionDispatcher
import app.feed.PayloadConsumer
import app.feed.ResultConsumer
import app.helpers.CcaEventHelper
import app.network.NetworkRequest
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class RequestSubscriber(
    private val owner: FeedCache,
    private val token: String,
    private val entityId: String,
    private val mode: Int
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 is paired with an owner that is not
                // a FeedRepository. The same holds for the casts in the other branches.
                val feedOwner = owner as FeedRepository
                if (Connectivity.isNetworkConnected(feedOwner.context)) {
                    // A failed tryAcquire still lets the request go ahead when state is 1. Any
                    // other state ends with onComplete() and sends no request.
                    if (!feedOwner.tryAcquire(token)) {
                        val state = synchronized(feedOwner.stateLock) { feedOwner.state }
                        if (state != 1) {
                            return emitter.onComplete()
                        }
                    }
                    // A new NetworkRequest and service are built on every subscribe. The cast
                    // assumes that createService(null) returns an ApiCall.
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    request.getFeed(entityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(PayloadConsumer(feedOwner, entityId, emitter, 1), FeedErrorHandler(emitter), Functions.EMPTY_ACTION)
                } else {
                    // Without a connection, the token's throttle is cleared first. not_connected
                    // is reported only while isDisposed() returns false.
                    feedOwner.clearThrottle(token)
                    if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
                    emitter.onComplete()
                }
            }
            1 -> {
                val feedOwner = owner as CacheStore
                if (Connectivity.isNetworkConnected(feedOwner.context)) {
                    if (!feedOwner.tryAcquire(token)) {
                        // This follows the same rule as mode 0, but it reads fullVersion under
                        // fullLock. Only a value of 1 lets a request through after a failed
                        // tryAcquire.
                        val state = synchronized(feedOwner.fullLock) { feedOwner.fullVersion }
                        if (state != 1) {
                            return emitter.onComplete()
                        }
                    }
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    request.getNews(entityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(FeedSuccessConsumer(feedOwner, emitter, 0), ErrorConsumer(emitter), Functions.EMPTY_ACTION)
                } else {
                    feedOwner.clearThrottle(token)
                    if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
                }
            }
            2 -> {
                val feedOwner = owner as MatchRepository
                if (Connectivity.isNetworkConnected(feedOwner.context)) {
                    // Unlike modes 0 and 1, a failed tryAcquire here always ends the stream
                    // without a request, whatever the owner's state.
                    if (!feedOwner.tryAcquire(token)) {
                        return emitter.onComplete()
                    }
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    request.getMatch(entityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(ResultConsumer(feedOwner, entityId, emitter, 4), ErrorForwarder(emitter), Functions.EMPTY_ACTION)
                } else {
                    feedOwner.clearThrottle(token)
                    if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
                    emitter.onComplete()
                }
            }
            else -> {
                val feedOwner = owner as ContentCache
                if (Connectivity.isNetworkConnected(feedOwner.context)) {
                    // With token "abc" the header is "Bearer abc". This mode skips tryAcquire, so
                    // every subscribe while online sends a request.
                    val authHeader = "Bearer $token"
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    request.getAuthorized(authHeader, entityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(ActionDispatcher(emitter, 1), ErrorConsumer(emitter), Functions.EMPTY_ACTION)
                } else {
                    // No throttle is cleared here, since this mode never calls tryAcquire.
                    if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
                }
            }
        }
    }
}
