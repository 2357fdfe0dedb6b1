package app.feed2

import app.callbacks.RequestCallback
import app.helpers.LogHelpers
import app.network.NetworkRequest
import app.rx.AppSchedulers
import com.garlavo.awestbrom_lib.wba_network.base.WbaApiRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollEmitter(
    private val repository: PollEventQueue,
    private val contentId: String,
    private val pollId: String
) : ObservableOnSubscribe<List<PollEntity>> {
    /**
     * options is always null, so the request is built without a callback.
     */
    private val options: RequestCallback? = null

    override fun subscribe(emitter: ObservableEmitter<List<PollEntity>>) {
        val context = repository.context
        if (kotlin.jvm.internal.a0_2.h(context)) {
            // When no fetch is needed, the stream completes with no list.
            if (repository.shouldFetch(contentId)) {
                val service = NetworkRequest(context).get(options) as WbaApiRequest
                val observable = service.fetchPolls(pollId)
                if (observable != null) {
                    val listHandler = PollListHandler(emitter, repository)
                    val errorHandler = PollListErrorHandler(emitter)
                    observable.subscribeOn(AppSchedulers.io)
                        .observeOn(AppSchedulers.main)
                        .subscribe({ listHandler(it) }, { errorHandler(it) })
                }
            } else {
                emitter.onComplete()
            }
        } else {
            if (!emitter.isDisposed) {
                LogHelpers.logError("not_connected", emitter)
            }
        }
    }
}
