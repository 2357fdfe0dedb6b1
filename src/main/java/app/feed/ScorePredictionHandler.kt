/*
 * Stores a loaded score prediction on the PredictionManager and republishes its state before
 * answering true and completing the emitter.
 */
package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionHandler(val presenter: PredictionManager, val resultEmitter: ObservableEmitter<Boolean>) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val prediction = result as ScorePredictionData
        presenter.prediction = prediction
        presenter.publishState()
        resultEmitter.onNext(true)
        resultEmitter.onComplete()
    }

}
