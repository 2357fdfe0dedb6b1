package app.ui2

import app.itemsummary.PollResultsCallback
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

class ListResultHandler(private val callback: PollResultsCallback?) : (List<*>) -> Unit {

    /**
     * Always passes false as the second argument. A null callback drops the list.
     */
    override fun invoke(data: List<*>) {
        @Suppress("UNCHECKED_CAST")
        callback?.onResults(data as List<PollResult>, false)
    }
}
