package app.feed

import io.reactivex.ObservableEmitter

/**
 * Refreshes state from existing data, then emits false and completes.
 */
class LineupErrorHandler(val presenter: LineupPredictionManager, val resultEmitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {

        presenter.updateState()
        resultEmitter.onNext(false)
        resultEmitter.onComplete()
    }
}
