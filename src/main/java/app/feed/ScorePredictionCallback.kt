package app.feed

import app.core.TokenManager
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionCallback(
    val presenter: PredictionManager,
    val competitionId: String,
    val matchId: String,
    val userId: String
) : TokenManager.TokenCallback {

    /**
     * Never assigned, so it is always null and the listener calls below never run.
     */
    val listener: PredictionManager.PredictionListener? = null

    /**
     * The success path queries by userId with an empty auth header.
     */
    override fun onSuccess(value: String) {
        // Nothing is fetched while predictionDb is null.
        presenter.predictionDb?.let { db ->
            db.fetchScorePrediction(competitionId, matchId, userId, "")
                .subscribeOn(n7.a_2.c)
                .observeOn(n7.a_2.b)
                .subscribe(
                    SuccessAction(presenter, listener),
                    ErrorAction(listener),
                    ActionRunnable(presenter, 0)
                )
        }
    }

    /**
     * The error path queries without userId and sends the token as a header; token "abc" becomes
     * "Bearer abc".
     */
    override fun onError(token: String) {
        val authHeader = "Bearer $token"

        presenter.predictionDb?.let { db ->
            db.fetchScorePrediction(competitionId, matchId, "", authHeader)
                .subscribeOn(n7.a_2.c)
                .observeOn(n7.a_2.b)
                .subscribe(
                    BearerSuccessHandler(presenter, listener),
                    BearerErrorHandler(listener),
                    PresenterAction(presenter, 1)
                )
        }
    }

    class SuccessAction(
        val presenter: PredictionManager,
        val listener: PredictionManager.PredictionListener?
    ) : Function1<ScorePredictionData?, Unit> {
        override fun invoke(data: ScorePredictionData?) {
            presenter.prediction = data
            presenter.publishState()
            listener?.onSuccess()
        }
    }

    class ErrorAction(
        val listener: PredictionManager.PredictionListener?
    ) : Function1<Throwable, Unit> {
        /**
         * Only the fact of failure reaches the listener. The throwable's details are not passed
         * on.
         */
        override fun invoke(t: Throwable) {
            if (listener != null) {
                val msg = t.message
                listener.onError()
            }
        }
    }

    class BearerSuccessHandler(
        val presenter: PredictionManager,
        val listener: PredictionManager.PredictionListener?
    ) : Function1<ScorePredictionData?, Unit> {
        /**
         * Same handling as SuccessAction, so both query paths update the presenter identically.
         */
        override fun invoke(data: ScorePredictionData?) {
            presenter.prediction = data
            presenter.publishState()
            listener?.onSuccess()
        }
    }

    class BearerErrorHandler(
        val listener: PredictionManager.PredictionListener?
    ) : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            if (listener != null) {
                val msg = t.message
                listener.onError()
            }
        }
    }
}
