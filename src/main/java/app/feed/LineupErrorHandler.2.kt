package app.feed

class LineupErrorHandler(val callback: PredictionPresenterBase.PredictionCallback): Function1<Throwable,Unit> {

    override fun invoke(e: Throwable) {
        e.message
        // Only the fact of failure reaches the callback; the throwable is dropped.
        callback.onError()
    }
}
