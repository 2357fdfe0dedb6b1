package app.feed

import content.ContentItem
import io.reactivex.ObservableEmitter

/**
 * On error, the list is passed on as it stands and a is called, so the Throwable itself is not
 * forwarded.
 */
class ListUpdateFailure(emitter: k6.c_2.a_2<List<ContentItem>>, list: ArrayList<ContentItem>) : (Any?) -> Unit {

    val emitter: ObservableEmitter<List<ContentItem>> = emitter
    val list: List<ContentItem> = list

    override fun invoke(error: Any?) {
        val throwable = error as Throwable
        val observableEmitter = emitter as k6.c_2.a_2<List<ContentItem>>
        observableEmitter.b(list)
        observableEmitter.a()
    }
}
