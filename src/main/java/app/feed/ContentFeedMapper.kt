/*
 * Turns a content feed into list items and sends them to an emitter as one final emission. It
 * serves as the success handler of a feed request. The shared items list both collects the mapped
 * items and is the value that gets emitted.
 */
package app.feed

import app.clubsummary.ContentLink as LinkReferenceMessage
import app.clubsummary.ContentReference as ContentReferenceMessage
import app.list.ListItem
import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed

internal class ContentFeedMapper(
    subject: ObservableEmitter<List<ListItem>>,
    val items: ArrayList<ListItem>,
    val owner: MatchListLoader
) : (ContentFeed?) -> Unit {

    val subject: ObservableEmitter<List<ListItem>> = subject

    override fun invoke(feed: ContentFeed?) {
        val list = items
        if (feed != null) {
            // The old contents are dropped only when a feed arrives; a null feed re-emits the
            // previous items unchanged and still completes.
            list.clear()

            val ccFeedItems = feed.fieldCcFeedItems
            val mappedItems = ArrayList<ListItem>(0)

            if (ccFeedItems != null) {
                for (item in ccFeedItems) {
                    val type = item.type

                    // Items of any other type map to null and are skipped, so the emitted list can
                    // be shorter than the feed, or empty.
                    val listItem: ListItem? = when (type) {
                        CONTENT_REFERENCE -> ContentReferenceMessage(item)
                        LINK_REFERENCE -> LinkReferenceMessage(item)
                        else -> null
                    }

                    listItem?.let { mappedItems.add(it) }
                }
            }

            list.addAll(mappedItems)
        }

        val emitter = subject
        emitter.onNext(list)
        emitter.onComplete()
    }

    companion object {
        private const val CONTENT_REFERENCE = "cc_content_reference"
        private const val LINK_REFERENCE = "cc_link_reference"
    }
}
