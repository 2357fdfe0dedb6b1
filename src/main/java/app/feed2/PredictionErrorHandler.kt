/*
 * Passes an error from a score prediction list request to the emitter's onError, unless the
 * emitter is already disposed.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class PredictionErrorHandler(
    val observer: ObservableEmitter<in List<ScorePredictionData>>
) : (Throwable) -> Unit {
    public override fun invoke(error: Throwable) {
        if (!observer.isDisposed) {
            observer.onError(error)
        }
    }
}
