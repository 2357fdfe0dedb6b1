package app.feed

import app.lineup.LineupPredictionCallback
import app.session.SessionFilter
import kotlin.jvm.internal.Ref
import standings.PredictionListener

/**
 * Submits a lineup prediction of player ids for clubId. request sends the current blankText
 * element and no bearer header, and it ignores token. requestWithToken sends an empty first
 * credential and a bearer header.
 */
class LineupPredictionRequest(val model: PredictionPresenterBase,
                              val matchId: String,
                              val externalId: String,
                              val lineupIds: List<Long>,
                              val clubId: String,
                              lineupFilter: LineupFilter,
                              lineupCallback: LineupPredictionCallback,
                              val blankText: Ref.ObjectRef<String>): PredictionListener{

    /**
     * The LineupFilter serves as the SessionFilter for both submissions.
     */
    val filter: SessionFilter = lineupFilter

    val callback: PredictionPresenterBase.PredictionCallback = lineupCallback

    /**
     * Without a predictionRepository nothing is submitted and no callback runs.
     */
    override fun request(token: String) {

        /* Validate the repository */
        model.predictionRepository?.let { db ->

            db.submitLineupPrediction(matchId, externalId, blankText.element, "", lineupIds, clubId, filter)
                .m(n7.a_2.c)
                .h(a6.a_2.a())
                .c(h6.g_2(

                    /* Success Handler */
                    androidx.activity.result.b(5, LineupSuccessHandler(model, callback)),

                    /* Error Handler */
                    FunctionConsumer(5, LineupErrorHandler(callback)),

                    LineupCompleteAction(model, callback)

                ))
        }
    }

    override fun requestWithToken(token: String) {

        // Example: token "abc" is sent as "Bearer abc".
        val userToken = "Bearer $token"
        
        /* Validate the repository */
        model.predictionRepository?.let { db ->

            db.submitLineupPrediction(matchId, externalId, "", userToken, lineupIds, clubId, filter)
                .m(n7.a_2.c)
                .h(a6.a_2.a())
                .c(h6.g_2(

                    /* Success Handler */
                    androidx.activity.result.a_2(5, LineupTokenSuccessHandler(model, callback)),

                    /* Error Handler */
                    androidx.activity.result.b(6, LineupTokenErrorHandler(callback)),

                    LineupCompleteWithTokenAction(model, callback)
                ))
        }
    }
}
