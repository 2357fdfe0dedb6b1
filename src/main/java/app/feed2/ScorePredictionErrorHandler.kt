/*
 * Two handlers pass a score prediction request's error to the emitter while it is still
 * subscribed. The first then calls onComplete in every case. The second returns at once on a
 * disposed emitter.
 */
package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import io.reactivex.ObservableEmitter

class ScorePredictionErrorHandler(val emitter: ObservableEmitter<ScorePredictionData>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
        emitter.onComplete()
    }
}

class ScorePredictionErrorHandler2(
    private val emitter: ObservableEmitter<ScorePredictionData>
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }
}
