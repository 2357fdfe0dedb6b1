/*
 * Answers a token request by fetching the lineup predictions for an id and passing the result or a
 * failure to the listener. requestWithToken sends the token as a bearer header with an empty
 * fallback id, while request sends the fallback id with no header. In both cases the fetch runs on
 * the io scheduler and the result arrives on the computation scheduler. Without a lineup
 * repository nothing is fetched, and without a listener the outcome is dropped.
 */
package app.feed

import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import standings.PredictionListener

internal class ProfileTokenCallback(
    val owner: PredictionManager2,
    val id: String,
    listener: PredictionManager2.LineupPredictionListener?,
    val fallbackId: String
) : PredictionListener {

    val presenter: PredictionManager2.LineupPredictionListener? = listener

    override fun requestWithToken(token: String) {
        val bearerToken = "Bearer $token"
        val repository = owner.lineupRepository
        if (repository != null) {
            val listener = presenter
            val onLoaded: (List<LineupPredictionData>?) -> Unit = { people ->
                if (listener != null)
                    listener.onLineupsLoaded(people!!)
            }
            val onFailed: (Throwable) -> Unit = { e ->
                if (listener != null) {
                    e.message
                    listener.onError()
                }
            }
            // The id goes first, then an empty fallback id, then the header value; for example,
            // token abc is sent as "Bearer abc".
            repository.fetchLineupPredictionList(id, "", bearerToken).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .subscribe(onLoaded, onFailed)
        }
    }

    override fun request(token: String) {
        val repository = owner.lineupRepository
        if (repository != null) {
            val listener = presenter
            val onLoaded: (List<LineupPredictionData>?) -> Unit = { people ->
                if (listener != null)
                    listener.onLineupsLoaded(people!!)
            }
            val onFailed: (Throwable) -> Unit = { e ->
                if (listener != null) {
                    e.message
                    listener.onError()
                }
            }
            // Without a token, the fallback id is sent and the header value is left empty.
            repository.fetchLineupPredictionList(id, fallbackId, "").subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .subscribe(onLoaded, onFailed)
        }
    }
}
