/*
 * Completion step of a lineup submission without a user token: it refreshes the manager's state,
 * then tells the listener it finished.
 */
package app.feed

import io.reactivex.functions.Action

class LineupCompleteAction(
    val model: LineupPredictionManager,
    val callback: LineupPredictionManager.LineupListener): Action {
    override fun run() {
        model.updateState()
        callback.onComplete()
    }
}
