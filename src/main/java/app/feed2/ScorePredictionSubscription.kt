package app.feed2

import app.callbacks.RequestCallback
import app.helpers.CcaEventHelper
import app.network.WbaRequestFactory
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

/**
 * Each subscription sends its own score prediction request, so subscribing twice submits twice.
 */
class ScorePredictionSubscription(private val repository: ScorePredictionRepository, private val homeScore: Int?, private val awayScore: Int?, private val winner: String, private val session: RequestCallback?, private val authToken: String?, private val matchId: String, private val clientId: String?, private val userId: String) : ObservableOnSubscribe<ScorePredictionData> {
    override fun subscribe(emitter: ObservableEmitter<ScorePredictionData>) {
        val ctx = repository.context
        // When the check on ctx is false, no request is made and the emitter gets a not_connected
        // error unless already disposed.
        if (Connectivity.isNetworkConnected(ctx)) {
            val factory = WbaRequestFactory(ctx)
            // The request runs on io and its results arrive on computation. If
            // submitScorePrediction returns null, nothing is subscribed.
            val prediction = Prediction(homeScore, awayScore, winner)
            factory.createService(session)
                    .submitScorePrediction(authToken, matchId, clientId, prediction)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(Schedulers.computation())
                    ?.subscribe(
                            { ScorePredictionCallback(emitter, repository, userId)(it) },
                            { ScorePredictionErrorHandler2(emitter)(it) }
                    )
        } else if (!emitter.isDisposed) {
            CcaEventHelper.reportError("not_connected", emitter)
        }
    }
}
