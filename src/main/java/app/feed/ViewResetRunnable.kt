package app.feed

import io.reactivex.functions.Action

class ViewResetRunnable(
    val host: PredictionPresenterBase,
    val listener: PredictionPresenterBase.PredictionCallback?
) : Action {

    /**
     * Ends loading before the optional callback, matching CompletionRunnable mode 0.
     */
    override fun run() {
        host.onLoadFinished()
        listener?.onComplete()
    }
}
