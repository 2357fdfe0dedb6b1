/*
 * An RxJava Action run at completion: mode 0 refreshes a LineupPredictionManager and then tells an
 * optional listener, and any other mode republishes a PredictionManager's state and then completes
 * the given emitter.
 */
package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

class CompletionRunnable(
    val mode: Int,
    val target: Any,
    val payload: Any?
) : Action {

    override fun run() {
        when (mode) {
            0 -> {
                val presenter = target as LineupPredictionManager
                // The listener may be null; the safe call then skips the notification.
                val callback = payload as LineupPredictionManager.LineupListener?

                presenter.updateState()
                callback?.onComplete()
            }

            else -> {
                val predictionManager = target as PredictionManager
                val observableEmitter = payload as ObservableEmitter<*>

                predictionManager.publishState()
                observableEmitter.onComplete()
            }
        }
    }
}
