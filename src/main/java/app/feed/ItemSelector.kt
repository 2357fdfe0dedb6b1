package app.feed

import othermedia.android.clubcast_lib.fensatro_adapters_support.FeedItem

/**
 * Key selector returning the item's own key.
 */
object ItemSelector : (FeedItem) -> Any? {

    override fun invoke(item: FeedItem): Any? {

        return item.key
    }
}
