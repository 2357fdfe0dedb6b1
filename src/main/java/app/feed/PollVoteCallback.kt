package app.feed

import app.callbacks.RequestCallback
import okhttp3.Response

/**
 * Passes on the vote response's error code, or null when the vote went through.
 */
class PollVoteCallback(val listener: PollRepository.VoteCountCallback?) : RequestCallback {
    override fun onResponse(pollResultResponse: Response) {
        listener?.onVotes(if (pollResultResponse.isSuccessful) null else pollResultResponse.code)
    }
}
