/*
 * Forwards a received list to the callback together with false, and does nothing when the callback
 * is null.
 */
package app.ui2

import app.itemsummary.PollResultsCallback

class ListResultHandler(private val callback: PollResultsCallback?) : (List<*>) -> Unit {

    override fun invoke(data: List<*>) {
        callback?.onResults(data, false)
    }
}
