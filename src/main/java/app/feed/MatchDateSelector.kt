package app.feed

import othermedia.android.clubcast_lib.fensatro_adapters_support.FeedItem

/**
 * Key selector for a match item's date. Any other FeedItem type throws ClassCastException.
 */
object MatchDateSelector : (FeedItem) -> Any? {

    override fun invoke(item: FeedItem): Any? {

        return (item as FeedItem.MatchItem).match?.matchInfo?.match_Date
    }
}
