package app.feed

import app.contentapi.ContentApi
import app.feed2.ContentFeedRepository
import app.helpers.CcaEventHelper
import app.network.NetworkRequest
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * The network source of a content-feed store (kind 1: ContentFeedRepository's feed). Online, and
 * unless the feed's throttle holds it back, it fetches the feed by its name from the content
 * server, stores it and passes it on; offline it clears the feed's throttle and reports
 * not_connected.
 */
class MultiTaskHandler(val kind: Int, val repository: ContentFeedRepository, val feedName: String) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (!Connectivity.isNetworkConnected(repository.context)) {
            repository.clearThrottle(feedName)
            if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
            return
        }
        if (!repository.tryAcquire(feedName)) {
            emitter.onComplete()
            return
        }
        (NetworkRequest(repository.context).createService(null) as ContentApi).fetchContentFeed(feedName)
            .subscribeOn(Schedulers.io())
            .subscribe({ feed ->
                repository.database.contentFeedDao.insert(feed)
                emitter.onNext(feed)
                emitter.onComplete()
            }, { emitter.onError(it) })
    }
}
