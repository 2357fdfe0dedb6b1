/*
 * Handles a loaded poll with its votes. It finds the given user's vote, computes the result
 * percentages, marks the user's choice and pushes the results to the subject. Nothing is emitted
 * when the poll or its results are null. listener.onSuccess fires only when the user has a vote
 * with a choice.
 */
package app.feed

import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntityAndVote
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote

class PollVoteHandler(
    private val repository: PollRepository,
    private val userId: String,
    private val resultSubject: BehaviorSubject<List<PollResult>>,
    listener: PollRepository.PollListener
) : (PollEntityAndVote?) -> Unit {
    private val listener: PollRepository.PollListener = listener

    override fun invoke(it: PollEntityAndVote?) {
        val result: List<PollResult>? = it?.pollEntity?.pollResults
        var vote: PollVote? = null
        if (it != null) {
            val votes = it.pollVoteList
            if (votes != null && votes.size > 0) {
                // If the user has several votes, the last matching one in the list is kept.
                for (v in votes) {
                    if (v.user_id.equals(userId)) vote = v

                }
            }
        }
        if (result != null) {
            PollRepository.computePercentages(result)
            if (vote != null && vote!!.choice_id != null) {
                PollRepository.markUserChoice(vote!!.choice_id.toLong(), result)
                listener.onSuccess()
            }

            resultSubject.onNext(result)
        }

    }

}
