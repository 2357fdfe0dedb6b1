/*
 * Takes poll results from the repository and posts an update to the adapter's handler; if the
 * handler is null, the results are dropped.
 */
package app.itemsummary

import app.feed.PollRepository
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

class PollResultsCallback(
        private val adapter: ItemSummaryAdapter,
        private val holder: ItemSummaryAdapter.PollViewHolder
) : PollRepository.PollResultsCallback {

    override fun onResults(resultList: List<PollResult>, animate: Boolean) {
        adapter.handler?.post(
                PollResultsUpdater(adapter, holder, resultList, animate)
        )
    }
}
