package app.feed2

import app.api.ApiCall
import app.base.FeedCache
import app.feed.ActionDispatcher
import app.feed.PayloadConsumer
import app.feed.ResultConsumer
import app.helpers.LogHelpers
import app.network.NetworkRequest

class RequestSubscriber(
    private val owner: FeedCache,
    private val token: String,
    private val entityId: String,
    private val mode: Int
) : io.reactivex.n<Any> {

    /**
     * mode selects the owner type and call: 0 feed, 1 news, 2 match, and any other value an
     * authorized call. The owner must match the mode, or the cast throws.
     */
    override fun subscribe(emitter: io.reactivex.m<Any>) {
        when (mode) {
            0 -> {
                val feedOwner = owner as FeedRepository
                if (kotlin.jvm.internal.a0_2.h(feedOwner.context)) {
                    // A failed tryAcquire still lets the request go ahead when state is 1. Any
                    // other state ends with a() and sends no request.
                    if (!feedOwner.tryAcquire(token)) {
                        // state is read under stateLock, the same lock the owner keeps it under.
                        val state = synchronized(feedOwner.stateLock) { feedOwner.state }
                        if (state != 1) {
                            return (emitter as k6.c_2.a_2<*>).a()
                        }
                    }
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    // The request's outcome is handled by PayloadConsumer on success and
                    // FeedErrorHandler on error. Both are given the emitter.
                    request.getFeed(entityId)
                        .m(n7.a_2.c)
                        .h(n7.a_2.b)
                        .c(h6.g_2(PayloadConsumer(feedOwner, entityId, emitter, 1), FeedErrorHandler(emitter as k6.c_2.a_2<*>), f6.a_2.c))
                } else {
                    // Without a connection, the token's throttle is cleared first. not_connected
                    // is reported only while h() returns false.
                    feedOwner.clearThrottle(token)
                    val typedEmitter = emitter as k6.c_2.a_2<*>
                    if (!typedEmitter.h()) LogHelpers.reportError("not_connected", typedEmitter)
                    typedEmitter.a()
                }
            }
            1 -> {
                val feedOwner = owner as NewsRepository
                if (kotlin.jvm.internal.a0_2.h(feedOwner.context)) {
                    if (!feedOwner.tryAcquire(token)) {
                        val state = synchronized(feedOwner.stateLock) { feedOwner.state }
                        if (state != 1) {
                            return (emitter as k6.c_2.a_2<*>).a()
                        }
                    }
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    val typedEmitter = emitter as k6.c_2.a_2<*>
                    request.getNews(entityId)
                        .m(n7.a_2.c)
                        .h(n7.a_2.b)
                        .c(h6.g_2(FeedSuccessConsumer(feedOwner, typedEmitter, 0), NewsErrorHandler(typedEmitter), f6.a_2.c))
                } else {
                    feedOwner.clearThrottle(token)
                    val typedEmitter = emitter as k6.c_2.a_2<*>
                    if (!typedEmitter.h()) LogHelpers.reportError("not_connected", typedEmitter)
                }
            }
            2 -> {
                val feedOwner = owner as MatchRepository
                if (kotlin.jvm.internal.a0_2.h(feedOwner.context)) {
                    // Match requests have no state override, so a failed tryAcquire always ends
                    // without a request.
                    if (!feedOwner.tryAcquire(token)) {
                        return (emitter as k6.c_2.a_2<*>).a()
                    }
                    val request = NetworkRequest(feedOwner.context).createService(null) as ApiCall
                    request.getMatch(entityId)
                        .m(n7.a_2.c)
                        .h(n7.a_2.b)
                        .c(h6.g_2(ResultConsumer(feedOwner, entityId, emitter, 4), ErrorForwarder(emitter as k6.c_2.a_2<*>), f6.a_2.c))
                } else {
                    feedOwner.clearThrottle(token)
                    val typedEmitter = emitter as k6.c_2.a_2<*>
                    if (!typedEmitter.h()) LogHelpers.reportError("not_connected", typedEmitter)
                    typedEmitter.a()
                }
            }
            else -> {
                val feedOwner = owner as ContentCache
                if (kotlin.jvm.internal.a0_2.h(feedOwner.context)) {
                    // This mode skips tryAcquire and sends the token as a bearer credential.
                    val authHeader = "Bearer $token"
                    // Unlike the other modes, NetworkRequest here is built with an extra 0
                    // argument.
                    val request = NetworkRequest(feedOwner.context, 0).createService(null) as ApiCall
                    request.getAuthorized(authHeader, entityId)
                        .m(n7.a_2.c)
                        .h(n7.a_2.b)
                        .c(h6.g_2(ActionDispatcher(emitter, 1), MatchDeleteStatement(emitter as k6.c_2.a_2<*>), f6.a_2.c))
                } else {
                    val typedEmitter = emitter as k6.c_2.a_2<*>
                    if (!typedEmitter.h()) LogHelpers.reportError("not_connected", typedEmitter)
                }
            }
        }
    }
}
