/*
 * Acts as an RxJava subscription source that picks one of five loaders by kind, casts owner to the
 * repository type that loader needs, and reads contentId as that loader's key. Kinds 0 and 1 pass
 * the emitter to consumers or observers that build list items from a store. Kind 2 first asks the
 * owner's token provider for a token. Kinds 3 and 4 check connectivity and a per-key throttle,
 * then call the network on the io scheduler and dispatch results on the computation scheduler.
 * Apart from early completion or a not-connected error, results reach the emitter only through the
 * helper objects it is passed to.
 */
package app.feed

import app.feed2.EventTimelineCache
import app.feed2.FeedResultDispatcher
import app.feed2.ProfileRepository
import app.feed2.ProfileTokenCallback
import app.feed2.SubscriptionErrorForwarder
import app.feed2.TimelineErrorLogger
import app.feed2.VideoSectionCache
import app.helpers.CcaEventHelper as LogHelpers
import app.feed.VideoFeedRepository as FensaTroRepository
import app.list.ListItem
import app.network.NetworkRequest
import app.util.Connectivity.isNetworkConnected
import i3.LegacyNetworkRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import items.FeedItem
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import uc.ApiCall

/**
 * kind must match owner's runtime type: 0 a BaseRepository, 1 a VideoFeedRepository, 2 a
 * ProfileRepository, 3 an EventTimelineCache, anything else a VideoSectionCache; a mismatch throws
 * ClassCastException inside subscribe.
 */
internal class LoadSubscriber(val kind: Int, val owner: Any, val contentId: String) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {

        when (kind) {
            0 -> {
                owner as BaseRepository

                val items = ArrayList<ListItem>(0)

                val match = owner.fixtureRepository.getMatch(contentId)
                val path = match?.matchInfo?.matchPreview?.path?.alias
                // With no preview alias for the match there is nothing to fetch, so the stream
                // completes with no items and the news feed is never requested.
                if (path.isNullOrEmpty()) {
                    emitter.onComplete()
                    return
                }

                // firstElement keeps only the first news feed emission, so later updates of the
                // flow never reach NewsFeedUpdateConsumer; errors go to FailureCallbackConsumer
                // instead.
                val flow = owner.userStore.getNewsFeed(path)
                (
                    flow
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                ).firstElement()
                    .subscribeOn(Schedulers.computation())
                    .subscribe(NewsFeedUpdateConsumer(owner, emitter as ObservableEmitter<List<ListItem>>, items), FailureCallbackConsumer(emitter))
            }
            1 -> {
                owner as FensaTroRepository

                val list = ArrayList<FeedItem>(0)

                val task = owner.settingsStore.loadVideoSections()
                // The sections' subject replays what its load has emitted, so it may be subscribed after that.
                task.subscribe(SectionItemsObserver(owner, list, contentId, emitter))
            }
            2 -> {
                owner as ProfileRepository

                val username = contentId

                // With no token provider the method returns without completing or failing, so the
                // emitter gets no event at all.
                val profileManager = owner.tokenProvider ?: return
                profileManager.requestToken(ProfileTokenCallback(owner, username, emitter as ObservableEmitter<ClubCastProfileFeed>))
            }
            3 -> {
                owner as EventTimelineCache

                val context = owner.context
                // Offline, the throttle entry for contentId is cleared first, and the error is
                // reported only while the subscriber is still attached.
                if (!isNetworkConnected(context)) {
                    val key = contentId
                    owner.clearThrottle(key)
                    if (!emitter.isDisposed) {
                        LogHelpers.reportError("not_connected", emitter)
                    }
                    return
                }

                // The fetch goes ahead if the throttle for contentId can be acquired, or if the id
                // looked up for the feed name equals 1; otherwise the stream completes with no
                // items.
                if (owner.tryAcquire(contentId) || owner.lookupId(owner.feedName) == 1) {
                    // proceed with fetch
                } else {
                    emitter.onComplete()
                    return
                }

                (NetworkRequest(context).createService(null) as ApiCall).observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(FeedResultDispatcher(owner, emitter, 0), SubscriptionErrorForwarder(emitter))
            }
            else -> {
                owner as VideoSectionCache

                val context = owner.context
                if (!isNetworkConnected(context)) {
                    val key = contentId
                    owner.clearThrottle(key)
                    if (!emitter.isDisposed) {
                        LogHelpers.reportError("not_connected", emitter)
                    }
                    return
                }

                // When the throttle refuses, latestId is read under owner.lock, and only a value
                // of 1 still lets the fetch go ahead.
                if (!owner.tryAcquire(contentId)) {
                    val lock = owner.lock
                    val status = synchronized(lock) {
                        owner.latestId
                    }
                    if (status != 1) {
                        emitter.onComplete()
                        return
                    }
                }

                LegacyNetworkRequest(context).createService(null).observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(FeedResultDispatcher(owner, emitter, 2), TimelineErrorLogger(emitter))
            }
        }
    }
}
