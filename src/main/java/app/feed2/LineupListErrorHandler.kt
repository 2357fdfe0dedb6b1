/*
 * Passes an error from a lineup list request to the emitter's onError, but only while the emitter
 * is not disposed.
 */
package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupListErrorHandler(
    val observer: ObservableEmitter<in List<LineupPredictionData>>
) : (Throwable) -> Unit {
    public override fun invoke(error: Throwable) {
        if (!observer.isDisposed) {
            observer.onError(error)
        }
    }
}
