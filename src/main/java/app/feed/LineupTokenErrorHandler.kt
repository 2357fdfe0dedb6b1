/*
 * Maps any failure of a token submission to the listener's onError, passing on no details.
 */
package app.feed

class LineupTokenErrorHandler(val callback: LineupPredictionManager.LineupListener):Function1<Throwable,Unit>{

    override fun invoke(p1: Throwable) {
        p1.message
        callback.onError()
    }
}
