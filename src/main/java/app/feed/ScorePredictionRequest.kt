/*
 * Submits a home and away score prediction for a match, either anonymously with blankText or with
 * a bearer token. The reply is routed to the score handlers on the main thread, and on completion
 * both paths call publishState.
 */
package app.feed

import app.callbacks.RequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import standings.PredictionListener

class ScorePredictionRequest(
    val model: PredictionManager,
    val matchId: String,
    val externalId: String,
    val homeScore: Int?,
    val awayScore: Int?,
    val matchDate: String,
    scoreCallback: PredictionManager.PredictionCallback,
    val blankText: Ref.ObjectRef<String>): PredictionListener{

    /**
     * Always null, so both submissions pass no request callback.
     */
    val filter: RequestCallback? = null

    val callback: PredictionManager.PredictionCallback = scoreCallback

    /**
     * blankText.element is read when the request is made, so a value set in the shared reference
     * after construction is the one sent; the token argument is unused.
     */
    override fun request(token: String) {

        model.predictionDb?.let { db ->

            db.submitWinnerPrediction(matchId, externalId, blankText.element, "", homeScore, awayScore, matchDate, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    /* Success Handler */
                    { ScoreSuccessHandler(model, callback)(it) },

                    /* Error Handler */
                    { ScoreErrorHandler(callback)(it) },

                    { model.publishState() }
                )
        }
    }

    override fun requestWithToken(token: String) {

        // For token abc this is Bearer abc; homeScore and awayScore go through as given, null
        // included.
        val userToken =  "Bearer " + token

        model.predictionDb?.let { db ->

            db.submitWinnerPrediction(matchId, externalId, "", userToken, homeScore, awayScore, matchDate, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    /* Success Handler */
                    { ScoreTokenSuccessHandler(model, callback)(it) },

                    /* Error Handler */
                    { ScoreTokenErrorHandler(callback)(it) },

                    { model.publishState() }
                )
        }
    }
}
