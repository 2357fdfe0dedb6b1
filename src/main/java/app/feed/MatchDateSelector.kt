/*
 * Returns a match entry's date; the cast throws for any item that is not a ListEntry.MatchItem.
 */
package app.feed

import app.feed.message.ListEntry
import items.FeedItem

object MatchDateSelector : (FeedItem) -> Comparable<*>? {

    override fun invoke(item: FeedItem): Comparable<*>? {

        return (item as ListEntry.MatchItem).match?.matchInfo?.match_Date
    }
}
