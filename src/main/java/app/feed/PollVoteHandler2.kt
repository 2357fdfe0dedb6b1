/*
 * Adapts a vote callback into a function: each PollVote passed in goes, together with the result
 * subject, to the repository, which publishes results there.
 */
package app.feed

import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollVote

internal class PollVoteHandler2(
    private val repository: PollRepository,
    private val callback: BehaviorSubject<List<PollResult>>
) : (PollVote) -> Unit {

    override fun invoke(vote: PollVote) {
        repository.publishResults(vote, callback)
    }
}
