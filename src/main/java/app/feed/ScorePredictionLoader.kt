/*
 * Fetches the list of score predictions for a match through the manager's score repository, either
 * anonymously by external id or authorised by a bearer token, and reports the result to the
 * listener.
 */
package app.feed

import io.reactivex.schedulers.Schedulers
import standings.PredictionListener

class ScorePredictionLoader(val manager: PredictionManager2,
                            val matchId: String,
                            callback: PredictionManager2.ScorePredictionListener,
                            val externalId: String): PredictionListener{

    val listener: PredictionManager2.ScorePredictionListener? = callback

    /**
     * Handlers run on the computation scheduler, not the main thread, and there is no completion
     * step; a null repository means no request and no callback.
     */
    override fun request(token: String) {

        manager.repository?.let { db ->

            db.fetchScorePredictionList(matchId, externalId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(


                    /* Success Handler */
                    { ScoreListSuccessHandler(listener)(it) },

                    /* Error Handler */
                    { ScoreListErrorHandler(listener)(it) }

                )
        }
    }

    override fun requestWithToken(token: String) {

        // On this path the external id is sent empty, and the token goes in as Bearer plus the
        // token.
        val userToken = "Bearer $token"

        /* Validate the repository */
        manager.repository?.let { db ->

            db.fetchScorePredictionList(matchId, "", userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(


                    /* Success Handler */
                    { ScoreListTokenSuccessHandler(listener)(it) },

                    /* Error Handler */
                    { ScoreListTokenErrorHandler(listener)(it) }

                )
        }
    }
}
