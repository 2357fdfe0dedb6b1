/*
 * Replaces the contents of a shared feed list with items built from content references and emits
 * that list once. invoke clears the list first, so earlier items are dropped. It then wraps each
 * reference in a ContentReferenceItem in order, calls onNext with the same list object, and
 * completes.
 */
package app.feed

import items.FeedItem as ContentItem
import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import items.FeedItem.ContentItem as ContentReferenceItem

class MatchListUpdater(emitter: ObservableEmitter<List<ContentItem>>, list: ArrayList<ContentItem>) : (Any?) -> Unit {

    val items: MutableList<ContentItem> = list
    val emitter: ObservableEmitter<List<ContentItem>> = emitter

    override fun invoke(o: Any?) {
        val references = o as List<FieldCcContentReference>
        items.clear()
        val iterator: Iterator<FieldCcContentReference> = references.iterator()
        while (iterator.hasNext()) items.add(
            ContentReferenceItem(iterator.next())
        )
        val observableEmitter = emitter
        observableEmitter.onNext(items)
        observableEmitter.onComplete()
    }
}
