package app.mellelix

import com.garlavo.efl0035.ui.myAlbion.ClubInfoActivity
import feedmessages.FeedItemListItem
import items.ListItem
import listeners.SummaryItemListener

class ClubInfoFeedHandler(val activity: ClubInfoActivity) : SummaryItemListener {
    override fun onSummaryItemClick(listItem: ListItem) {
        when (listItem.type) {
            123 -> {
                // Items of type 123 are assumed to be FeedItemListItem. Any other class here
                // throws ClassCastException.
                val pathAlias = (listItem as FeedItemListItem).item?.fieldCcContent?.path?.alias
                // If the alias is missing, the click is silently ignored.
                if (pathAlias != null) {
                    activity.openNewsCarousel(pathAlias)
                }
            }

            else -> {
                // Do nothing
            }
        }
    }
}
