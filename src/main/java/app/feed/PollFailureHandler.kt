package app.feed

import handlers.PollVoteHandler

/**
 * Any throwable is reported as onFailure; the throwable itself is discarded.
 */
class PollFailureHandler(callback: PollVoteHandler) : (Throwable) -> Unit {
    val callback: PollRepository.PollListener = callback

    override fun invoke(throwable: Throwable) {
        callback.onFailure()
    }
}
