/*
 * Error handler that ignores the throwable, emits the current items once and completes, so
 * subscribers still receive a list.
 */
package app.feed

import app.list.ListItem
import io.reactivex.ObservableEmitter

internal class ErrorForwarder(
    subject: ObservableEmitter<List<ListItem>>,
    val items: ArrayList<ListItem>
) : (Throwable?) -> Unit {

    val subject: ObservableEmitter<List<ListItem>> = subject

    override fun invoke(e: Throwable?) {
        val emitter = subject
        emitter.onNext(items)
        emitter.onComplete()
    }
}
