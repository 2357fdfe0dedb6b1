package app.feed

import handlers.PollVoteHandler

/**
 * Completion is passed to the listener as onFailure; onSuccess is never called here.
 */
class PollCompleteHandler(callback: PollVoteHandler) : () -> Unit {
    val callback: PollRepository.PollListener = callback

    override fun invoke() {
        callback.onFailure()
    }
}
