/*
 * Bridges a PredictionListener token callback to PollRepository.submitVote. The poll nid is passed
 * as pollStart and the choice id as pollEnd, so a null choiceId throws at choiceId!! in either
 * path.
 */
package app.feed

import standings.PredictionListener

class VoteSubmitCallback(
    val owner: PollRepository,
    val pollNid: Long,
    val choiceId: Long?,
    val userId: String,
    val resultsCallback: PollRepository.PollResultsCallback?,
    val errorCallback: PollRepository.VoteCountCallback?,
    val choiceToken: String
) : PredictionListener {

    /**
     * The token argument is not used here; choiceToken is sent as nid, with no bearer header.
     */
    override fun request(token: String) {
        val emptyAccessToken = ""
        owner.submitVote(
            pollStart = pollNid,
            pollEnd = choiceId!!,
            userId = userId,
            nid = choiceToken,
            accessToken = emptyAccessToken,
            listener = resultsCallback,
            errorCallback = errorCallback
        )
    }

    override fun requestWithToken(token: String) {
        // The token becomes a bearer Authorization value, for example "Bearer abc" for the token
        // abc, and no choice token is sent.
        val authorizationKey = "Bearer $token"
        owner.submitVote(
            pollStart = pollNid,
            pollEnd = choiceId!!,
            userId = userId,
            nid = "",
            accessToken = authorizationKey,
            listener = resultsCallback,
            errorCallback = errorCallback,
        )
    }
}
