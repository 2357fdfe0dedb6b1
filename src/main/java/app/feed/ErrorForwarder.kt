package app.feed

import items.ListItem

internal class ErrorForwarder(
    subject: k6.c_2.a_2<List<ListItem>>,
    val items: ArrayList<ListItem>
) : (Throwable?) -> Unit {

    val subject: io.reactivex.m<List<ListItem>> = subject

    /**
     * On error the current items are emitted unchanged and the stream completes.
     */
    override fun invoke(e: Throwable?) {
        val emitter = subject as k6.c_2.a_2<List<ListItem>>
        emitter.b(items)
        emitter.a()
    }
}
