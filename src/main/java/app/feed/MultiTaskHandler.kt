package app.feed

import app.feed2.ContentFeedRepository
import app.helpers.CcaEventHelper
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The network source of a content-feed store (kind 1: ContentFeedRepository's feed). The content
 * API declares no content-feed path, so online it ends with the stored feed alone; offline it
 * clears the feed's throttle and reports not_connected.
 */
class MultiTaskHandler(val kind: Int, val repository: ContentFeedRepository, val feedName: String) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (!Connectivity.isNetworkConnected(repository.context)) {
            repository.clearThrottle(feedName)
            if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
            return
        }
        emitter.onComplete()
    }
}
