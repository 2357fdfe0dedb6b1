package app.feed2

import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction
import session.SessionData
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.a0_2
import network.WbaApiRequest
import network.WbaRequestFactory
import util.AuthErrors

/**
 * Each subscription sends its own lineup prediction request, so subscribing twice submits twice.
 */
class LineupPredictionSubscription(private val repository: LineupPredictionRepository, private val lineup: List<String>, private val formation: String, private val session: SessionData, private val authToken: String, private val matchId: String, private val clientId: String, private val userId: String) : ObservableOnSubscribe<LineupPredictionData> {
    override fun subscribe(emitter: ObservableEmitter<LineupPredictionData>) {
        val ctx = repository.instance
        // When a0_2.h(ctx) is false, no request is made and the emitter gets a not_connected error
        // unless already disposed.
        if (a0_2.h(ctx)) {
            val factory = WbaRequestFactory(ctx)
            // The request runs on n7.a_2.c and its results arrive on n7.a_2.b. If
            // submitLineupPrediction returns null, nothing is subscribed.
            val prediction = Prediction(lineup, formation)
            (factory.createService(session) as WbaApiRequest)
                    .submitLineupPrediction(authToken, matchId, clientId, prediction)
                    ?.subscribeOn(n7.a_2.c)
                    ?.observeOn(n7.a_2.b)
                    ?.subscribe(
                            LineupPredictionHandler(emitter, repository, userId),
                            LineupPredictionErrorHandler2(emitter)
                    )
        } else if (!emitter.isDisposed) {
            AuthErrors.logError("not_connected", emitter)
        }
    }
}
