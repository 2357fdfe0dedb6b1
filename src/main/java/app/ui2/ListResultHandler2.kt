package app.ui2

import app.feed.PollRepository
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

class ListResultHandler2(private val callback: PollRepository.PollResultsCallback?) : (List<*>?) -> Unit {

    override fun invoke(results: List<*>?) {
        // A null list throws only when a callback is set; the flag is always false.
        @Suppress("UNCHECKED_CAST")
        callback?.onResults(results!! as List<PollResult>, false)
    }
}
