/*
 * Fetches the poll list for pollId when the device is online and repository.shouldFetch allows it
 * for contentId. Results go to PollListHandler and errors to PollListErrorHandler. When
 * shouldFetch says no, the stream completes empty; offline, a not_connected error is reported
 * unless already disposed.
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

class PollEmitter(
    private val repository: PollEventQueue,
    private val contentId: String,
    private val pollId: String
) : ObservableOnSubscribe<List<PollEntity>> {
    /**
     * Always null, so the service is created with no request callback.
     */
    private val options: RequestCallback? = null

    override fun subscribe(emitter: ObservableEmitter<List<PollEntity>>) {
        val context = repository.context
        if (Connectivity.isNetworkConnected(context)) {
            if (repository.shouldFetch(contentId)) {
                val service = NetworkRequest(context).createService(options)
                val observable = service.fetchPolls(pollId)
                // When fetchPolls returns null, this method sends no event.
                if (observable != null) {
                    val listHandler = PollListHandler(emitter, repository)
                    val errorHandler = PollListErrorHandler(emitter)
                    observable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe({ listHandler(it) }, { errorHandler(it) })
                }
            } else {
                emitter.onComplete()
            }
        } else {
            if (!emitter.isDisposed) {
                CcaEventHelper.reportError("not_connected", emitter)
            }
        }
    }
}
