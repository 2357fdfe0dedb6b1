/*
 * Submits a lineup prediction when asked through PredictionListener, either as an anonymous
 * request carrying blankText or as an authorised one carrying a bearer token. The network call
 * runs on the io scheduler. Each path wires its own success handler, error handler and completion
 * action, and all of them run on the main thread.
 */
package app.feed

import app.callbacks.RequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import standings.PredictionListener

class LineupPredictionRequest(val model: LineupPredictionManager,
                              val matchId: String,
                              val externalId: String,
                              val lineupIds: List<Long>,
                              val clubId: String,
                              lineupFilter: RequestCallback?,
                              lineupCallback: LineupPredictionManager.LineupListener,
                              val blankText: String): PredictionListener{

    /**
     * The listener sees the responses of both submissions.
     */
    val filter: RequestCallback? = lineupFilter

    val callback: LineupPredictionManager.LineupListener = lineupCallback

    /**
     * The token argument is not used here; blankText goes in the third slot and an empty string in
     * the token slot. If predictionRepository is null, nothing is sent and the listener is never
     * called.
     */
    override fun request(token: String) {

        /* Validate the repository */
        model.predictionRepository?.let { db ->

            val onSuccess = LineupSuccessHandler(model, callback)
            val onError = LineupErrorHandler(callback)
            db.submitLineupPrediction(matchId, externalId, blankText, "", lineupIds, clubId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    /* Success Handler */
                    { onSuccess(it) },

                    /* Error Handler */
                    { onError(it) },

                    LineupCompleteAction(model, callback)

                )
        }
    }

    override fun requestWithToken(token: String) {

        // For a token abc this gives Bearer abc; the third slot is left empty instead of carrying
        // blankText.
        val userToken = "Bearer $token"
        
        /* Validate the repository */
        model.predictionRepository?.let { db ->

            val onSuccess = LineupTokenSuccessHandler(model, callback)
            val onError = LineupTokenErrorHandler(callback)
            db.submitLineupPrediction(matchId, externalId, "", userToken, lineupIds, clubId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    /* Success Handler */
                    { onSuccess(it) },

                    /* Error Handler */
                    { onError(it) },

                    LineupCompleteWithTokenAction(model, callback)
                )
        }
    }
}
