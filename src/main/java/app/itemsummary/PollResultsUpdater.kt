/*
 * Applies poll results to every choice view in a poll card on the thread it is posted to. Each
 * choice is matched to its result by id.
 */
package app.itemsummary

import com.garlavo.awestbrom_lib.wba_widgets.WbaPollCardElement
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

class PollResultsUpdater(
        private val adapter: ItemSummaryAdapter,
        private val holder: ItemSummaryAdapter.PollViewHolder,
        private val results: List<PollResult>,
        private val animate: Boolean
) : Runnable {

    override fun run() {
        val container = holder.choicesContainer
        // If two results share an id, the later one wins.
        val resultsById = results.map { it.id to it }.toMap()
        for (i in 0 until container.childCount) {
            val element = container.getChildAt(i) as WbaPollCardElement
            val choiceId = element.choice_id
            var percentage = 0
            var ticked = false
            // A choice with no result shows 0% and no tick. A result ticks its choice when it has
            // a user choice id, and a percentage of 35 shows as 35%.
            if (resultsById.containsKey(choiceId)) {
                val result = resultsById[choiceId]
                if (result != null) {
                    percentage = result.percentage
                    ticked = result.user_choice_id != null
                }
            }
            element.setTick(ticked)
            element.setProgress(percentage, animate)
            element.setVotePercentage("$percentage%")
        }
    }
}
