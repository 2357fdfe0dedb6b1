package app.feed

import content.ContentItem
import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import timeline.ContentReferenceItem

/**
 * Replaces the contents of the shared list with one ContentReferenceItem per reference, then
 * passes that same list to the emitter and calls a.
 */
class MatchListUpdater(emitter: k6.c_2.a_2<List<ContentItem>>, list: ArrayList<ContentItem>) : (Any?) -> Unit {

    val items: MutableList<ContentItem> = list
    val emitter: ObservableEmitter<List<ContentItem>> = emitter

    override fun invoke(o: Any?) {
        val references = o as List<FieldCcContentReference>
        // Clearing first drops items from an earlier call. An empty reference list yields an empty
        // list, and the list object itself is what gets emitted.
        items.clear()
        val iterator: Iterator<FieldCcContentReference> = references.iterator()
        while (iterator.hasNext()) items.add(
            ContentReferenceItem(iterator.next())
        )
        val observableEmitter = emitter as k6.c_2.a_2<List<ContentItem>>
        observableEmitter.b(items)
        observableEmitter.a()
    }
}
