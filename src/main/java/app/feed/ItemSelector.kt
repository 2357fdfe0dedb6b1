/*
 * Returns a feed item's key, typed as a nullable Comparable.
 */
package app.feed

import items.FeedItem

object ItemSelector : (FeedItem) -> Comparable<*>? {

    override fun invoke(item: FeedItem): Comparable<*>? {

        return item.key
    }
}
