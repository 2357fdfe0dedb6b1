package app.feed

import http.HttpResponse
import responses.ResponseCallback

/**
 * Passes on the response's error code, or null when there is no response or no error body.
 */
class PollVoteCallback(val listener: PollRepository.VoteCountCallback?) : ResponseCallback {
    override fun onResponse(pollResultResponse: HttpResponse?) {
        listener?.onVotes(pollResultResponse?.errorResponse?.errorCode)
    }
}
