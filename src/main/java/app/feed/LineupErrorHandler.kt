/*
 * Reports a failed line-up request in one of two modes chosen by the constructor. With a listener
 * it calls onError only. With a manager and an emitter it republishes state, then answers false
 * and completes.
 */
package app.feed

import io.reactivex.ObservableEmitter

class LineupErrorHandler private constructor(val presenter: LineupPredictionManager?, val resultEmitter: ObservableEmitter<Boolean>?, val callback: LineupPredictionManager.LineupListener?) : (Throwable) -> Unit {

    constructor(presenter: LineupPredictionManager, resultEmitter: ObservableEmitter<Boolean>) : this(presenter, resultEmitter, null)

    /**
     * A submission's failure: only the fact of failure reaches the callback.
     */
    constructor(callback: LineupPredictionManager.LineupListener) : this(null, null, callback)

    override fun invoke(error: Throwable) {
        if (callback != null) {
            error.message
            callback.onError()
            return
        }

        // Reached only through the first public constructor, which sets both presenter and
        // resultEmitter.
        presenter!!.updateState()
        resultEmitter!!.onNext(false)
        resultEmitter.onComplete()
    }
}
