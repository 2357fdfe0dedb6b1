package app.feed

import items.FeedItem as ContentItem
import io.reactivex.ObservableEmitter

/**
 * On error, the list is passed on as it stands and onComplete is called, so the Throwable itself is not
 * forwarded.
 */
class ListUpdateFailure(emitter: ObservableEmitter<List<ContentItem>>, list: ArrayList<ContentItem>) : (Any?) -> Unit {

    val emitter: ObservableEmitter<List<ContentItem>> = emitter
    val list: List<ContentItem> = list

    override fun invoke(error: Any?) {
        val throwable = error as Throwable
        val observableEmitter = emitter
        observableEmitter.onNext(list)
        observableEmitter.onComplete()
    }
}
