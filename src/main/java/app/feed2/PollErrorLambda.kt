package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollErrorLambda(
    private val emitter: ObservableEmitter<PollEntity>
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        // The error is passed on only while the emitter is not disposed. Otherwise it is dropped.
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
