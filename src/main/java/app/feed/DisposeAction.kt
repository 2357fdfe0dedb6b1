/*
 * Runs as an Rx completion action. Kind 0 completes the wrapped emitter, and any other kind makes
 * the wrapped PredictionManager publish its state.
 */
package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

class DisposeAction(val source: Any, val kind: Int) : Action {

  override fun run() {
    when(kind) {
      0 -> {
        (source as ObservableEmitter<*>).onComplete()
      }
      else -> {
        source as PredictionManager
        source.publishState()
      }
    }
  }
}
