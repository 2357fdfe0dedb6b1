/*
 * Receives a loaded feed list for the club info screen, hands it to the adapter, shows the
 * no-content view only for an empty list and always hides the progress bar.
 */
package app.mellelix

import android.view.View
import com.garlavo.efl0035.ui.myAlbion.ClubInfoActivity
import app.list.ListItem
import io.reactivex.functions.Consumer

class ClubInfoListUpdater(val activity: ClubInfoActivity) :
    Consumer<List<ListItem>> {
    override fun accept(feedItems: List<ListItem>) {
        activity.adapter!!.updateItems(feedItems)
        if (feedItems.isEmpty()) {
            activity.noContentView?.visibility = View.VISIBLE
        } else {
            activity.noContentView?.visibility = View.GONE
        }
        activity.progressBarView?.visibility = View.GONE
    }
}
