package app.feed2

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupListErrorHandler(
    val observer: ObservableEmitter<in List<LineupPredictionData>>
) : (Throwable) -> Unit {
    public override fun invoke(p1: Throwable) {
        val emitter = observer
        // Errors go only to a live emitter. Once it is disposed, the throwable is dropped here.
        if (!emitter.isDisposed) {
            emitter.onError(p1)
        }
    }
}
