/*
 * Token-path twin of ScoreSuccessHandler: store the prediction, call publishState, then call the
 * callback's onSuccess, in that order.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScoreTokenSuccessHandler(val manager: PredictionManager,
                               val callback: PredictionManager.PredictionCallback): Function1<ScorePredictionData, Unit> {

    override fun invoke(prediction: ScorePredictionData) {
        manager.prediction = prediction
        manager.publishState()
        callback.onSuccess()
    }
}
