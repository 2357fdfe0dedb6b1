/*
 * Handles a score prediction response. Non-null data is stored for the user on a new thread and
 * emitted without waiting for the store. The emitter completes even when the data is null.
 */
package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import io.reactivex.ObservableEmitter

class ScorePredictionSuccessHandler(private val emitter: ObservableEmitter<ScorePredictionData>,
                                    private val service: ScorePredictionRepository,
                                    private val userId: String) :
        (ScorePredictionData?) -> Unit {
    override fun invoke(data: ScorePredictionData?) {
        if (data != null) {
            Thread { service.store(data, userId) }.start()
            emitter.onNext(data)
        }
        emitter.onComplete()
    }
}
