package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionErrorHandler(
    private val emitter: ObservableEmitter<ScorePredictionData>
) : Function1<Throwable, Unit> {
    /**
     * Skipping a disposed emitter keeps RxJava from routing the error to its global handler.
     */
    override fun invoke(error: Throwable) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }
}
