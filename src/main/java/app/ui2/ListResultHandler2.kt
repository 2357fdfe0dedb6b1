/*
 * Passes each result list to the callback with false; a null list throws only when a callback is
 * set.
 */
package app.ui2

import app.feed.PollRepository

class ListResultHandler2(private val callback: PollRepository.PollResultsCallback?) : (List<*>?) -> Unit {

    override fun invoke(results: List<*>?) {
        callback?.onResults(results!!, false)
    }
}
