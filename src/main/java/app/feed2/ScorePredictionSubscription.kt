package app.feed2

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.a0_2
import network.WbaApiRequest
import network.WbaRequestFactory
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import session.SessionData
import util.AuthErrors

/**
 * Each subscription sends its own score prediction request, so subscribing twice submits twice.
 */
class ScorePredictionSubscription(private val repository: ScorePredictionRepository, private val homeScore: Int, private val awayScore: Int, private val winner: String, private val session: SessionData, private val authToken: String, private val matchId: String, private val clientId: String, private val userId: String) : ObservableOnSubscribe<ScorePredictionData> {
    override fun subscribe(emitter: ObservableEmitter<ScorePredictionData>) {
        val ctx = repository.instance
        // When a0_2.h(ctx) is false, no request is made and the emitter gets a not_connected error
        // unless already disposed.
        if (a0_2.h(ctx)) {
            val factory = WbaRequestFactory(ctx)
            // The request runs on n7.a_2.c and its results arrive on n7.a_2.b. If
            // submitScorePrediction returns null, nothing is subscribed.
            val prediction = Prediction(homeScore, awayScore, winner)
            (factory.createService(session) as WbaApiRequest)
                    .submitScorePrediction(authToken, matchId, clientId, prediction)
                    ?.subscribeOn(n7.a_2.c)
                    ?.observeOn(n7.a_2.b)
                    ?.subscribe(
                            ScorePredictionSubmitHandler(emitter, repository, userId),
                            ScorePredictionErrorHandler2(emitter)
                    )
        } else if (!emitter.isDisposed) {
            AuthErrors.logError("not_connected", emitter)
        }
    }
}
