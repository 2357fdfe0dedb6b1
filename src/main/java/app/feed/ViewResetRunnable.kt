/*
 * An RxJava Action that refreshes a LineupPredictionManager's state and then notifies the optional
 * listener.
 */
package app.feed

import io.reactivex.functions.Action

class ViewResetRunnable(
    val host: LineupPredictionManager,
    val listener: LineupPredictionManager.LineupListener?
) : Action {

    override fun run() {
        host.updateState()
        listener?.onComplete()
    }
}
