package app.feed

import app.feed2.PredictionErrorHandler
import app.feed2.ScorePredictionListCallback
import app.feed2.ScorePredictionRepository
import app.helpers.CcaEventHelper
import app.network.WbaRequestFactory
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * Fetches the user's score predictions (by uuid, or by the bearer token in authorization), the
 * score twin of LineupListFetchOnSubscribe; the list callback stamps them with userId and stores them.
 */
class ScorePredictionListFetch(
    val owner: ScorePredictionRepository,
    val contentId: String,
    val authorization: String?,
    val uuid: String?,
    val userId: String
) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val context = owner.context
        if (Connectivity.isNetworkConnected(context)) {
            if (owner.tryAcquire(contentId)) {
                val onResult = ScorePredictionListCallback(emitter, owner, userId)
                val onFailure = PredictionErrorHandler(emitter)
                WbaRequestFactory(context).createService(null).getScorePredictionList(authorization, uuid)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe({ onResult(it) }, { onFailure(it) })
            } else {
                emitter.onComplete()
            }
        } else if (!emitter.isDisposed) {
            CcaEventHelper.reportError("not_connected", emitter)
        }
    }
}
