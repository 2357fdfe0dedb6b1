/*
 * Called with a loaded quiz list, it hands the items to the adapter, shows or hides the no-content
 * view depending on whether the list is empty, and hides the progress bar.
 */
package app.mellelix

import android.view.View
import com.garlavo.efl0035.ui.myAlbion.QuizzesActivity
import app.list.ListItem

class QuizzesListUpdater(val activity: QuizzesActivity) : Function1<List<ListItem>, Unit> {
    override fun invoke(feedItems: List<ListItem>) {
        activity.adapter!!.updateItems(feedItems)
        if (feedItems.isEmpty()) {
            activity.noContentView?.visibility = View.VISIBLE
        } else {
            // Hiding the view here clears a no-content view left by an earlier empty load.
            activity.noContentView?.visibility = View.GONE
        }
        activity.progressBarView?.visibility = View.GONE
    }
}
