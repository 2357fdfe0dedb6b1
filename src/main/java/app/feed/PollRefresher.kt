/*
 * A no-argument callback that asks PollRepository to publish null results to the subject, the same
 * call PollErrorHandler makes.
 */
package app.feed

import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

class PollRefresher(private val repository: PollRepository, private val resultSubject: BehaviorSubject<List<PollResult>>) : () -> Unit {
    override fun invoke() {
        repository.publishResults(null, resultSubject)
    }
}
