package app.feed

import app.prediction.ScorePredictionCallback
import app.session.SessionFilter
import kotlin.jvm.internal.Ref
import standings.PredictionListener

/**
 * Submits a score prediction for one match. request sends the current blankText element and no
 * bearer header, and it ignores token. requestWithToken sends an empty first credential and a
 * bearer header.
 */
class ScorePredictionRequest(
    val model: PredictionManager,
    val matchId: String,
    val externalId: String,
    val homeScore: Int?,
    val awayScore: Int?,
    val matchDate: String,
    scoreCallback: ScorePredictionCallback,
    val blankText: Ref.ObjectRef<String>): PredictionListener{

    /**
     * This is always null, so both submissions pass a null SessionFilter.
     */
    val filter: SessionFilter? = null

    val callback: PredictionManager.PredictionCallback = scoreCallback

    override fun request(token: String) {

        // Without a predictionDb nothing is submitted and the callback never runs.
        model.predictionDb?.let { db ->

            db.submitWinnerPrediction(matchId, externalId, blankText.element, "", homeScore, awayScore, matchDate, filter)
                .m(n7.a_2.c)
                .h(a6.a_2.a())
                .c(h6.g_2(

                    /* Success Handler */
                    androidx.activity.result.a_2(10, ScoreSuccessHandler(model, callback)),

                    /* Error Handler */
                    androidx.activity.result.b(10, ScoreErrorHandler(callback)),

                    ScoreCompleteAction(model, 0)
                ))
        }
    }

    override fun requestWithToken(token: String) {

        // Example: token "abc" is sent as "Bearer abc".
        val userToken =  "Bearer " + token

        model.predictionDb?.let { db ->

            db.submitWinnerPrediction(matchId, externalId, "", userToken, homeScore, awayScore, matchDate, filter)
                .m(n7.a_2.c)
                .h(a6.a_2.a())
                .c(h6.g_2(

                    /* Success Handler */
                    androidx.paging.a_2(9, ScoreTokenSuccessHandler(model, callback)),

                    /* Error Handler */
                    androidx.activity.result.a_2(11, ScoreTokenErrorHandler(callback)),

                    ScoreTokenCompleteAction(model, 0)
                ))
        }
    }
}
