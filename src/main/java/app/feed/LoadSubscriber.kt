package app.feed

import app.feed2.EventTimelineCache
import app.feed2.FeedResultDispatcher
import app.feed2.ProfileRepository
import app.feed2.ProfileTokenCallback
import app.feed2.SubscriptionErrorForwarder
import app.feed2.TimelineErrorLogger
import app.feed2.VideoSectionCache
import app.helpers.LogHelpers
import f3.NetworkRequest
import i3.LegacyApiCall
import i3.LegacyNetworkRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import uc.ApiCall

/**
 * Dispatches on kind and casts owner to the matching type, so a mismatched owner throws
 * ClassCastException. Kinds 0 to 3 are fixed; any other value takes the video-section path.
 */
internal class LoadSubscriber(val kind: Int, val owner: Any, val contentId: String) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {

        when (kind) {
            0 -> {
                owner as BaseRepository

                val items: MutableList<Any> = ArrayList(0)

                val match = owner.matchRepository.findMatch(contentId)
                val path = match?.matchInfo?.matchPreview?.path
                // No match or an empty preview path completes the stream without emitting
                // anything.
                if (path.isNullOrEmpty()) {
                    emitter.onComplete()
                    return
                }

                val flow = owner.userStore.load(path)
                k6.j_2(
                    flow
                        .subscribeOn(n7.a_2.c)
                        .observeOn(n7.a_2.b)
                )
                    .subscribeOn(n7.a_2.b)
                    .subscribe(NewsFeedUpdateConsumer(owner, emitter, items), FailureCallbackConsumer(emitter))
            }
            1 -> {
                owner as FensaTroRepository

                val list = ArrayList<Any>(0)

                val task = owner.settingsStore.load()
                task.subscribeOn(n7.a_2.c)
                    .subscribe(SectionItemsObserver(owner, list, contentId, emitter))
            }
            2 -> {
                owner as ProfileRepository

                val username = contentId

                // With no profile manager the method returns without emitting, completing or
                // erroring.
                val profileManager = owner.profileManager ?: return
                profileManager.fetchAccessToken(ProfileTokenCallback(owner, username, emitter))
            }
            3 -> {
                owner as EventTimelineCache

                val context = owner.context
                // When offline, refresh the entry for contentId and report not_connected. The
                // report is skipped if the subscriber has already disposed.
                if (!isNetworkConnected(context)) {
                    val key = contentId
                    owner.refresh(key)
                    if (!emitter.isDisposed) {
                        LogHelpers.reportError("not_connected", emitter)
                    }
                    return
                }

                // Fetch only when contentId is already held or the owner's key looks up to 1.
                // Otherwise complete without emitting.
                if (owner.contains(contentId) || owner.lookupId(owner.key) == 1) {
                    // proceed with fetch
                } else {
                    emitter.onComplete()
                    return
                }

                (NetworkRequest(context).execute(null) as ApiCall).observe()
                    .subscribeOn(n7.a_2.c)
                    .observeOn(n7.a_2.b)
                    .subscribe(FeedResultDispatcher(owner, emitter, 0), SubscriptionErrorForwarder(emitter))
            }
            else -> {
                owner as VideoSectionCache

                val context = owner.context
                if (!isNetworkConnected(context)) {
                    val key = contentId
                    owner.refresh(key)
                    if (!emitter.isDisposed) {
                        LogHelpers.reportError("not_connected", emitter)
                    }
                    return
                }

                // Status is read under the owner's lock. An unknown contentId still fetches when
                // status is 1; otherwise the stream completes empty.
                if (!owner.contains(contentId)) {
                    val lock = owner.lock
                    val status = synchronized(lock) {
                        owner.status
                    }
                    if (status != 1) {
                        emitter.onComplete()
                        return
                    }
                }

                (LegacyNetworkRequest(context).execute(null) as LegacyApiCall).observe()
                    .subscribeOn(n7.a_2.c)
                    .observeOn(n7.a_2.b)
                    .subscribe(FeedResultDispatcher(owner, emitter, 2), TimelineErrorLogger(emitter))
            }
        }
    }
}
