/*
 * Handles summary-item clicks for the club info screen: type 123 items open the news carousel at
 * their content's path alias, and other types are ignored.
 */
package app.mellelix

import com.garlavo.efl0035.ui.myAlbion.ClubInfoActivity
import app.actions.ItemActions
import app.clubsummary.ContentReference
import app.list.ListItem

class ClubInfoFeedHandler(val activity: ClubInfoActivity) : ItemActions {
    override fun onSummaryItemClick(listItem: ListItem?) {
        when (listItem!!.type) {
            123 -> {
                // A type 123 item must be a ContentReference, or the cast throws; a null anywhere
                // along the chain leaves pathAlias null, and then nothing opens.
                val pathAlias = (listItem as ContentReference).content?.fieldCcContent?.path?.alias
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
