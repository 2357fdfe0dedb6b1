package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupPredictionErrorHandler(
    private val emitter: ObservableEmitter<LineupPredictionData>
) : Function1<Throwable, Unit> {
    /**
     * Skipping a disposed emitter keeps RxJava from routing the error to its global handler.
     */
    override fun invoke(error: Throwable) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }
}
