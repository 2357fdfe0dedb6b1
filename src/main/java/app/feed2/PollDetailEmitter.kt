/*
 * Fetches one poll's details for a time window and group when the device is online. The response
 * goes to PollVoteLambda and failures to PollErrorLambda, which take over the emitter. Offline, a
 * not_connected error is reported unless the subscriber is gone.
 */
package app.feed2

import app.callbacks.RequestCallback
import app.helpers.CcaEventHelper
import app.network.NetworkRequest
import app.util.Connectivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollDetailEmitter(
    private val repository: PollEventQueue,
    options: RequestCallback?,
    private val pollName: String?,
    private val startTime: Long,
    private val endTime: Long,
    private val groupId: String?,
    private val userId: String
) : ObservableOnSubscribe<PollEntity> {
    private val options: RequestCallback? = options

    override fun subscribe(emitter: ObservableEmitter<PollEntity>) {
        val context = repository.context
        if (Connectivity.isNetworkConnected(context)) {
            // The vote's callback is passed through as the request callback.
            val service = NetworkRequest(context).createService(options)
            val observable = service.fetchDetail(pollName, startTime, endTime, groupId)
            // A null observable from fetchDetail means this method sends nothing to the emitter.
            if (observable != null) {
                // startTime, endTime and userId go to the handler, which receives the detail on
                // the computation scheduler.
                val detailHandler = PollVoteLambda(emitter, repository, startTime, endTime, userId)
                val errorHandler = PollErrorLambda(emitter)
                observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe({ detailHandler(it) }, { errorHandler(it) })
            }
        } else {
            if (!emitter.isDisposed) {
                CcaEventHelper.reportError("not_connected", emitter)
            }
        }
    }
}
