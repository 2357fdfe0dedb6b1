/*
 * Passes a poll list request failure to the emitter as onError, skipping it once the subscriber
 * has disposed.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollListErrorHandler(
    private val emitter: ObservableEmitter<List<PollEntity>>
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }
}
