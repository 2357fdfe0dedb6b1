/*
 * Fetches one user's lineup prediction for a match through the owner's predictionRepository and
 * feeds the result back into the owner. Each request subscribes on the io scheduler and delivers
 * on the computation scheduler. Success, error and completion each go to a small function object.
 * request passes the stored token as the third argument and leaves the fourth empty.
 * requestWithToken passes an empty third argument and a Bearer-prefixed fourth one. On success the
 * data is written into the owner, updateState runs, and then the listener is told. On failure only
 * the listener is reached.
 */
package app.feed

import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import standings.PredictionListener

/**
 * The matchId, userId and token given here are reused unchanged by every request made through this
 * instance.
 */
class LineupPredictionCallback2(
    val owner: LineupPredictionManager,
    val matchId: String,
    val userId: String,
    val token: String
) : PredictionListener {

    val callback: LineupPredictionManager.LineupListener? = null

    override fun request(str: String) {
        val userPredictionRepository = owner.predictionRepository
        // With no repository, the call returns at once: no fetch starts and no success, failure or
        // completion handler runs.
        if (userPredictionRepository != null) {
            val onResult = Success(owner, callback)
            val onFailure = Failure(callback)
            userPredictionRepository.fetchLineupPrediction(matchId, userId, token, "").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation()).subscribe(
                        { onResult(it) },
                        { onFailure(it) },
                        CompletionRunnable(0, owner, callback)
                )
        }
    }

    override fun requestWithToken(str: String) {
        // For example, an argument of abc becomes the value Bearer abc.
        val tokenWithBearer = "Bearer $str"
        val userPredictionRepository = owner.predictionRepository
        if (userPredictionRepository != null) {
            val onResult = TokenSuccess(owner, callback)
            val onFailure = TokenFailure(callback)
            // Unlike request, completion here goes to ViewResetRunnable instead of
            // CompletionRunnable with kind 0.
            userPredictionRepository.fetchLineupPrediction(matchId, userId, "", tokenWithBearer).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation()).subscribe(
                        { onResult(it) },
                        { onFailure(it) },
                        ViewResetRunnable(owner, callback)
                )
        }
    }

    class Success(
        val owner: LineupPredictionManager,
        val callback: LineupPredictionManager.LineupListener?
    ) :
        (Any?) -> Unit {

        override fun invoke(data: Any?) {
            // The cast throws if the repository emits anything other than a non-null
            // LineupPredictionData.
            val lineupPredictionData = data as LineupPredictionData
            // The data is stored before updateState is called, and the listener is told last,
            // after the owner's state is updated.
            owner.setLineupData(lineupPredictionData)
            owner.updateState()
            if (callback != null) {
                callback.onLineupLoaded(lineupPredictionData)
            }
        }
    }

    class Failure(
        val callback: LineupPredictionManager.LineupListener?
    ) :
        (Any?) -> Unit {

        override fun invoke(error: Any?) {
            // The error is cast to Throwable, but the listener's onError takes no argument, so the
            // cause does not reach it.
            val throwable = error as Throwable
            if (callback != null) {
                throwable.message
                callback.onError()
            }
        }
    }

    class TokenSuccess(
        val owner: LineupPredictionManager,
        val callback: LineupPredictionManager.LineupListener?
    ) : (Any?) -> Unit {

        override fun invoke(data: Any?) {
            // Same sequence as Success: store on the owner, call updateState, then notify the
            // listener if one is set.
            val lineupPredictionData = data as LineupPredictionData
            owner.setLineupData(lineupPredictionData)
            owner.updateState()
            if (callback != null) {
                callback.onLineupLoaded(lineupPredictionData)
            }
        }
    }

    class TokenFailure(
        val callback: LineupPredictionManager.LineupListener?
    ) : (Any?) -> Unit {

        override fun invoke(error: Any?) {
            // As in Failure, only the no-argument onError is called; the Throwable stays here.
            val throwable = error as Throwable
            if (callback != null) {
                throwable.message
                callback.onError()
            }
        }
    }
}
