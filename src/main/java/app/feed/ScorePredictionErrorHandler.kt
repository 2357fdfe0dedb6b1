/*
 * On any error, republishes the manager's state, answers false and completes the emitter; the
 * error itself is not passed on.
 */
package app.feed

import io.reactivex.ObservableEmitter

class ScorePredictionErrorHandler(val presenter: PredictionManager, val resultEmitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        presenter.publishState()
        resultEmitter.onNext(false)
        resultEmitter.onComplete()
    }
}
