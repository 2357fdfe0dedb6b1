package app.feed

import account.AuthTokenProvider
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

/**
 * Loads a lineup prediction through the owner's repository, with or without an auth token. When
 * the repository is null, both paths do nothing.
 */
class LineupPredictionCallback2(
    val owner: PredictionPresenterBase,
    val matchId: String,
    val userId: String,
    val token: String
) : AuthTokenProvider.Callback {

    /**
     * This val is set to null and is passed to every handler below, so those handlers skip their
     * callback calls.
     */
    val callback: PredictionPresenterBase.PredictionCallback? = null

    /**
     * Without a token, the token field goes in the third argument and the fourth is empty. The str
     * parameter is not used.
     */
    override fun onTokenMissing(str: String) {
        val userPredictionRepository = owner.repository
        if (userPredictionRepository != null) {
            userPredictionRepository.getLineupPrediction(matchId, userId, token, "").m(n7.a_2.c)
                .h(n7.a_2.b).c(
                    h6.g_2(
                        androidx.paging.a_2(3, Success(owner, callback)),
                        androidx.activity.result.a_2(4, Failure(callback)),
                        PredictionCompletion(0, owner, callback)
                    )
                )
        }
    }

    override fun onTokenReceived(str: String) {
        // For example, str "abc" becomes "Bearer abc" and goes in the fourth argument while the
        // third is empty.
        val tokenWithBearer = "Bearer $str"
        val userPredictionRepository = owner.repository
        if (userPredictionRepository != null) {
            userPredictionRepository.getLineupPrediction(matchId, userId, "", tokenWithBearer).m(n7.a_2.c)
                .h(n7.a_2.b).c(
                    h6.g_2(
                        ConsumerAdapter(4, TokenSuccess(owner, callback)),
                        androidx.paging.a_2(4, TokenFailure(callback)),
                        AuthorizedPredictionCompletion(owner, callback)
                    )
                )
        }
    }

    /**
     * The prediction is stored and the change notified before the optional callback hears about
     * it.
     */
    class Success(
        val owner: PredictionPresenterBase,
        val callback: PredictionPresenterBase.PredictionCallback?
    ) :
        (Any?) -> Unit {

        override fun invoke(data: Any?) {
            val lineupPredictionData = data as LineupPredictionData
            owner.setPrediction(lineupPredictionData)
            owner.notifyPredictionChanged()
            if (callback != null) {
                callback.onPredictionLoaded(lineupPredictionData)
            }
        }
    }

    /**
     * An error reaches onError only when a callback is set; otherwise it is dropped here.
     */
    class Failure(
        val callback: PredictionPresenterBase.PredictionCallback?
    ) :
        (Any?) -> Unit {

        override fun invoke(error: Any?) {
            val throwable = error as Throwable
            if (callback != null) {
                throwable.message
                callback.onError()
            }
        }
    }

    /**
     * Handles the authorized request's result in the same order as Success: store, notify, then
     * the optional callback.
     */
    class TokenSuccess(
        val owner: PredictionPresenterBase,
        val callback: PredictionPresenterBase.PredictionCallback?
    ) : (Any?) -> Unit {

        override fun invoke(data: Any?) {
            val lineupPredictionData = data as LineupPredictionData
            owner.setPrediction(lineupPredictionData)
            owner.notifyPredictionChanged()
            if (callback != null) {
                callback.onPredictionLoaded(lineupPredictionData)
            }
        }
    }

    /**
     * Authorized-request errors reach onError only when a callback is set.
     */
    class TokenFailure(
        val callback: PredictionPresenterBase.PredictionCallback?
    ) : (Any?) -> Unit {

        override fun invoke(error: Any?) {
            val throwable = error as Throwable
            if (callback != null) {
                throwable.message
                callback.onError()
            }
        }
    }
}
