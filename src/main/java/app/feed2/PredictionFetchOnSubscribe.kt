/*
 * Fetches one lineup or score prediction from the server when subscribed, and kind picks the
 * branch. Both branches take the same steps: check the network, call tryAcquire with eventName,
 * build the service, request by season, match and uuid, and hand the result or error to the
 * matching callback and error handler on the computation scheduler. The owner must be the
 * repository that matches kind, since it is cast to that type.
 */
package app.feed2

import app.base.FeedCache
import app.helpers.CcaEventHelper
import app.network.WbaRequestFactory
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

// kind 0 fetches a lineup prediction, any other value a score prediction
class PredictionFetchOnSubscribe(
    val owner: FeedCache,
    val eventName: String,
    val seasonId: String?,
    val matchId: String,
    val uuid: String?,
    val userId: String,
    val kind: Int
) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                // With kind 0, any owner other than a LineupPredictionRepository throws
                // ClassCastException here.
                val repository = owner as LineupPredictionRepository
                val context = repository.context
                if (Connectivity.isNetworkConnected(context)) {
                    if (repository.tryAcquire(eventName)) {
                        val request = WbaRequestFactory(context).createService(null)
                        val observable = request.getLineupPrediction(seasonId, matchId, uuid)
                        if (observable != null) {
                            val onResult = LineupPredictionCallback(emitter, repository, userId)
                            val onFailure = LineupPredictionErrorHandler(emitter)
                            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                .subscribe({ onResult(it) }, { onFailure(it) })
                        }
                    } else {
                        // A false tryAcquire completes the stream at once, with nothing emitted.
                        emitter.onComplete()
                    }
                } else {
                    if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
                }
                return
            }
            else -> {
                // Every kind except 0 lands here, so kind 1, 2 or -1 all need a
                // ScorePredictionRepository owner.
                val repository = owner as ScorePredictionRepository
                val context = repository.context
                if (Connectivity.isNetworkConnected(context)) {
                    if (repository.tryAcquire(eventName)) {
                        val request = WbaRequestFactory(context).createService(null)
                        val observable = request.getScorePrediction(seasonId, matchId, uuid)
                        if (observable != null) {
                            val onResult = ScorePredictionCallback(emitter, repository, userId)
                            // The cast is unchecked: generic types are erased, so it cannot fail
                            // at runtime and only satisfies the handler's parameter type.
                            @Suppress("UNCHECKED_CAST")
                            val onFailure = ScorePredictionErrorHandler(emitter as ObservableEmitter<ScorePredictionData>)
                            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                .subscribe({ onResult(it) }, { onFailure(it) })
                        }
                    } else {
                        emitter.onComplete()
                    }
                } else {
                    // As in the lineup branch, no request is made offline, and the emitter goes to
                    // CcaEventHelper.reportError.
                    if (!emitter.isDisposed) CcaEventHelper.reportError("not_connected", emitter)
                }
                return
            }
        }
    }
}
