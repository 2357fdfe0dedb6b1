package app.feed

class LineupCompleteAction(
    val model: PredictionPresenterBase,
    val callback: PredictionPresenterBase.PredictionCallback): d6.a_2{
    override fun run() {
        // State is refreshed before onComplete, so the callback sees the updated presenter.
        model.updateState()
        callback.onComplete()
    }
}
