/*
 * Answers a PredictionListener's two requests by fetching a score prediction through the
 * PredictionManager's database. request passes the user id with an empty auth header, and
 * requestWithToken passes an empty user id with a Bearer header. The fetch runs on the io
 * scheduler. On success the manager stores the prediction and republishes its state, and
 * completion republishes it as well. If the manager has no database, nothing is fetched.
 */
package app.feed

import io.reactivex.schedulers.Schedulers
import standings.PredictionListener
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionCallback(
    val presenter: PredictionManager,
    val competitionId: String,
    val matchId: String,
    val userId: String
) : PredictionListener {

    val listener: PredictionManager.PredictionCallback? = null

    override fun request(value: String) {
        presenter.predictionDb?.let { db ->
            db.fetchScorePrediction(competitionId, matchId, userId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(
                    { SuccessAction(presenter, listener)(it) },
                    { ErrorAction(listener)(it) },
                    { presenter.publishState() }
                )
        }
    }

    override fun requestWithToken(token: String) {
        // For example, the token "abc" becomes the header "Bearer abc".
        val authHeader = "Bearer $token"

        presenter.predictionDb?.let { db ->
            db.fetchScorePrediction(competitionId, matchId, "", authHeader)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(
                    { BearerSuccessHandler(presenter, listener)(it) },
                    { BearerErrorHandler(listener)(it) },
                    { presenter.publishState() }
                )
        }
    }

    /**
     * A null result is stored as it is, replacing any earlier prediction before the state is
     * republished.
     */
    class SuccessAction(
        val presenter: PredictionManager,
        val listener: PredictionManager.PredictionCallback?
    ) : Function1<ScorePredictionData?, Unit> {
        override fun invoke(data: ScorePredictionData?) {
            presenter.prediction = data
            presenter.publishState()
            listener?.onSuccess()
        }
    }

    /**
     * Failure is reported only through the listener, so with no listener the error goes nowhere.
     */
    class ErrorAction(
        val listener: PredictionManager.PredictionCallback?
    ) : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            if (listener != null) {
                val msg = t.message
                listener.onError()
            }
        }
    }

    /**
     * Handles the token-authenticated fetch the same way as SuccessAction: it stores the data,
     * republishes the state and then tells the listener.
     */
    class BearerSuccessHandler(
        val presenter: PredictionManager,
        val listener: PredictionManager.PredictionCallback?
    ) : Function1<ScorePredictionData?, Unit> {
        override fun invoke(data: ScorePredictionData?) {
            presenter.prediction = data
            presenter.publishState()
            listener?.onSuccess()
        }
    }

    /**
     * As with ErrorAction, a missing listener means the error is dropped.
     */
    class BearerErrorHandler(
        val listener: PredictionManager.PredictionCallback?
    ) : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            if (listener != null) {
                val msg = t.message
                listener.onError()
            }
        }
    }
}
