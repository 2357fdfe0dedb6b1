/*
 * Two handlers that pass an error from a lineup prediction request to the emitter, skipping it
 * when the emitter is disposed.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupPredictionErrorHandler(
    val observer: ObservableEmitter<in LineupPredictionData>
) : (Throwable) -> Unit {
    public override fun invoke(error: Throwable) {
        if (!observer.isDisposed) {
            observer.onError(error)
        }
    }
}

/**
 * Makes the same check as above, but the emitter type must be exactly LineupPredictionData, not a
 * supertype.
 */
class LineupPredictionErrorHandler2(
    private val emitter: ObservableEmitter<LineupPredictionData>
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }
}
