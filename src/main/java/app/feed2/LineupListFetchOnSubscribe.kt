/*
 * Starts a remote lineup list fetch when an Observable built from it is subscribed. If there is a
 * network and tryAcquire passes, the request runs on io, and its result or error goes to
 * LineupListCallback or LineupListErrorHandler on computation.
 */
package app.feed2

import app.helpers.CcaEventHelper
import app.network.WbaRequestFactory
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

class LineupListFetchOnSubscribe(
    val owner: LineupPredictionRepository,
    val contentId: String,
    val seasonId: String?,
    val matchId: String?,
    val userId: String
) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val context = owner.context
        if (Connectivity.isNetworkConnected(context)) {
            if (owner.tryAcquire(contentId)) {
                val request = WbaRequestFactory(context).createService(null)
                val onResult = LineupListCallback(emitter, owner, userId)
                val onFailure = LineupListErrorHandler(emitter)
                request.getLineupPredictionList(seasonId, matchId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe({ onResult(it) }, { onFailure(it) })
            } else {
                // A false tryAcquire completes the stream at once, with no request and no item.
                emitter.onComplete()
            }
        } else {
            // Without a network nothing is requested, and the failure goes to
            // CcaEventHelper.reportError.
            if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
        }
    }
}
