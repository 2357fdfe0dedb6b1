/*
 * Wraps a poll listener as a no-argument function; every call invokes onFailure.
 */
package app.feed


class PollCompleteHandler(callback: PollRepository.PollListener) : () -> Unit {
    val callback: PollRepository.PollListener = callback

    override fun invoke() {
        callback.onFailure()
    }
}
