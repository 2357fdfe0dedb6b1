package app.feed2

import app.callbacks.RequestCallback
import app.helpers.CcaEventHelper
import app.network.WbaRequestFactory
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction

/**
 * Each subscription sends its own lineup prediction request, so subscribing twice submits twice.
 */
class LineupPredictionSubscription(private val repository: LineupPredictionRepository, private val lineup: List<Long>, private val formation: String, private val session: RequestCallback?, private val authToken: String?, private val matchId: String, private val clientId: String?, private val userId: String) : ObservableOnSubscribe<LineupPredictionData> {
    override fun subscribe(emitter: ObservableEmitter<LineupPredictionData>) {
        val ctx = repository.context
        // When the check on ctx is false, no request is made and the emitter gets a not_connected
        // error unless already disposed.
        if (Connectivity.isNetworkConnected(ctx)) {
            val factory = WbaRequestFactory(ctx)
            // The request runs on io and its results arrive on computation. If
            // submitLineupPrediction returns null, nothing is subscribed.
            val prediction = Prediction(lineup, formation)
            factory.createService(session)
                    .submitLineupPrediction(authToken, matchId, clientId, prediction)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(Schedulers.computation())
                    ?.subscribe(
                            { LineupPredictionHandler(emitter, repository, userId)(it) },
                            { LineupPredictionErrorHandler2(emitter)(it) }
                    )
        } else if (!emitter.isDisposed) {
            CcaEventHelper.reportError("not_connected", emitter)
        }
    }
}
