/*
 * Wraps a poll listener as a throwable handler; each call discards the throwable and invokes
 * onFailure.
 */
package app.feed


class PollFailureHandler(callback: PollRepository.PollListener) : (Throwable) -> Unit {
    val callback: PollRepository.PollListener = callback

    override fun invoke(throwable: Throwable) {
        callback.onFailure()
    }
}
