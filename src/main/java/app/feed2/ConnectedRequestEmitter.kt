package app.feed2

import app.base.FeedCache
import app.contentapi.ContentApi
import app.feed.PayloadConsumer
import app.feed.UpdateConsumer
import app.helpers.LogHelpers
import app.network.ContentNetworkRequest
import app.rx.AppSchedulers
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Unlike RequestEmitter, kind 0 has no cache-age check. It fetches whenever the key is non-empty.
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
                val repo = feed as ContentFeed
                val ctx = repo.context
                if (kotlin.jvm.internal.a0_2.h(ctx)) {
                    val k = key
                    if (k != null && k.isNotEmpty()) {
                        (ContentNetworkRequest(ctx).get(null) as ContentApi).fetch(k)
                            .subscribeOn(AppSchedulers.io)
                            .observeOn(AppSchedulers.main)
                            .subscribe(PayloadConsumer(repo, k, emitter, 2), FetchErrorConsumer(emitter))
                        return
                    }
                    // A null or empty key notifies with fallback and then completes with no items.
                    repo.notify(fallback)
                } else {
                    repo.notify(fallback)
                    if (!emitter.isDisposed) {
                        LogHelpers.logError("not_connected", emitter)
                    }
                }
                emitter.onComplete()
            }

            1 -> {
                val repo = feed as EntriesFeed
                if (kotlin.jvm.internal.a0_2.h(repo.context)) {
                    if (!repo.shouldFetch(key)) {
                        // state is read under repo.lock so the read is consistent with writers
                        // holding that lock.
                        val state = synchronized(repo.lock) {
                            repo.state
                        }
                        // When shouldFetch says no, the fetch still runs if state equals 1. A null
                        // state throws NullPointerException here.
                        if (state!! != 1) {
                            emitter.onComplete()
                            return
                        }
                    }
                    (ContentNetworkRequest(repo.context).get(null) as ContentApi).fetchEntries(fallback)
                        .subscribeOn(AppSchedulers.io)
                        .map(EntriesMapper(repo, 2))
                        .observeOn(AppSchedulers.main)
                        .subscribe(UpdateConsumer(repo, fallback, emitter, 2), EntriesErrorConsumer(emitter))
                } else {
                    repo.notify(key)
                    if (!emitter.isDisposed) {
                        LogHelpers.logError("not_connected", emitter)
                    }
                }
            }

            else -> {
                // Any kind other than 0 or 1 expects an ItemsFeed. Any other feed type fails the
                // cast.
                val repo = feed as ItemsFeed
                if (kotlin.jvm.internal.a0_2.h(repo.context)) {
                    if (!repo.shouldFetch(key)) {
                        val state = synchronized(repo.lock) {
                            repo.state
                        }
                        if (state!! != 1) {
                            emitter.onComplete()
                            return
                        }
                    }
                    (ContentNetworkRequest(repo.context).get(null) as ContentApi).fetchItems(fallback)
                        .subscribeOn(AppSchedulers.io)
                        .observeOn(AppSchedulers.main)
                        .subscribe(PayloadConsumer(repo, emitter, fallback), ItemsErrorConsumer(emitter))
                } else {
                    repo.notify(key)
                    if (!emitter.isDisposed) {
                        LogHelpers.logError("not_connected", emitter)
                    }
                }
            }
        }
    }
}
