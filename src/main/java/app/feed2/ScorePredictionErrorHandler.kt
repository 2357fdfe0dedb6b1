package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import io.reactivex.ObservableEmitter

class ScorePredictionErrorHandler(val emitter: ObservableEmitter<ScorePredictionData>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Forwarded only while subscribed. RxJava ignores the onComplete that follows once onError
        // has run.
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
        emitter.onComplete()
    }
}
