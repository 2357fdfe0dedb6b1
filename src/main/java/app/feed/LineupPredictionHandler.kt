/*
 * Stores a loaded line-up prediction on the manager and recomputes its state before answering true
 * and completing. A result that is not LineupPredictionData throws ClassCastException.
 */
package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class LineupPredictionHandler(val presenter: LineupPredictionManager, val resultEmitter: ObservableEmitter<Boolean>) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val quizPredictionData = result as LineupPredictionData
        presenter.setLineupData(quizPredictionData)
        presenter.updateState()
        resultEmitter.onNext(true)
        resultEmitter.onComplete()
    }

}
