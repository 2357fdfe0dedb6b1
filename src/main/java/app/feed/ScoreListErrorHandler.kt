/*
 * Forwards a score list failure to onError; does nothing without a listener.
 */
package app.feed

class ScoreListErrorHandler(val listener: PredictionManager2.ScorePredictionListener?): Function1<Throwable,Unit> {

    override fun invoke(p1: Throwable) {

        listener?.let {
            p1.message
            listener.onError()
        }
    }
}
