/*
 * Callback that replaces the lineup adapter's items with each received list and redraws it; it
 * throws if the activity has no adapter.
 */
package app.fensatro.lineup

import com.garlavo.efl0035.ui.lineupPredictor.LineupPredictorActivity
import items.FeedItem

class FormationListUpdater(val activity: LineupPredictorActivity) :
    Function1<List<FeedItem>, Unit> {

    override fun invoke(v: List<FeedItem>) {

        val adapter = (activity.lineupAdapter!!)
        adapter.items.run {
            clear()
            addAll(v)
            adapter.notifyDataSetChanged()
        }
    }
}
