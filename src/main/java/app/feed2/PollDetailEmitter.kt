package app.feed2

import app.callbacks.RequestCallback
import app.feed.PollPresenter
import app.helpers.LogHelpers
import app.network.NetworkRequest
import app.rx.AppSchedulers
import com.garlavo.awestbrom_lib.wba_network.base.WbaApiRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity

class PollDetailEmitter(
    private val repository: PollEventQueue,
    options: PollPresenter.DetailCallback?,
    private val pollName: String?,
    private val startTime: Long,
    private val endTime: Long,
    private val groupId: String?,
    private val userId: String
) : ObservableOnSubscribe<PollEntity> {
    private val options: RequestCallback? = options

    /**
     * There is no shouldFetch gate, so every subscribe requests the detail when the check on
     * context passes.
     */
    override fun subscribe(emitter: ObservableEmitter<PollEntity>) {
        val context = repository.context
        if (kotlin.jvm.internal.a0_2.h(context)) {
            // The presenter's DetailCallback is passed through as the request callback.
            val service = NetworkRequest(context).get(options) as WbaApiRequest
            val observable = service.fetchDetail(pollName, startTime, endTime, groupId)
            if (observable != null) {
                // The same startTime and endTime go to both the request and the handler, so the
                // saved detail matches the queried window.
                val detailHandler = PollDetailHandler(emitter, repository, startTime, endTime, userId)
                val errorHandler = PollDetailErrorHandler(emitter)
                observable.subscribeOn(AppSchedulers.io)
                    .observeOn(AppSchedulers.main)
                    .subscribe({ detailHandler(it) }, { errorHandler(it) })
            }
        } else {
            if (!emitter.isDisposed) {
                LogHelpers.logError("not_connected", emitter)
            }
        }
    }
}
