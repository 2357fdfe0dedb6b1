/*
 * Handles any Throwable by asking PollRepository to publish null results to the given subject.
 */
package app.feed

import io.reactivex.subjects.BehaviorSubject
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollResult

class PollErrorHandler(private val repository: PollRepository, private val resultSubject: BehaviorSubject<List<PollResult>>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        repository.publishResults(null, resultSubject)
    }
}
