package app.feed2

import app.base.Callbacks
import app.base.ConsumerPair
import app.base.EventSource
import app.helpers.LogHelpers
import app.network.WbaApiRequest
import app.network.WbaRequestFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LineupListFetchOnSubscribe(
    val owner: LineupPredictionRepository,
    val contentId: String,
    val seasonId: String?,
    val matchId: String?,
    val userId: String
) : ObservableOnSubscribe<Any> {
    /**
     * When shouldRefresh(contentId) is false, the emitter completes with no request and no item.
     */
    override fun subscribe(m: ObservableEmitter<Any>) {
        val repository = owner
        val context = repository.context
        if (kotlin.jvm.internal.a0_2.h(context)) {
            if (repository.shouldRefresh(contentId)) {
                val request = WbaRequestFactory(context).create(kotlin.jvm.internal.a0_2()) as WbaApiRequest
                val emitter = m as EventSource.ContentEmitter<Any>
                val onResult = LineupListCallback(emitter, repository, userId)
                val onFailure = LineupListErrorHandler(emitter)
                // LineupListCallback stamps results with userId and stores them.
                // LineupListErrorHandler forwards failures.
                request.getLineupPredictionList(seasonId, matchId).m(n7.a_2.c).h(n7.a_2.b).c(
                    ConsumerPair({ onResult(it) }, { onFailure(it) }, Callbacks.ON_COMPLETE)
                )
            } else {
                (m as EventSource.ContentEmitter<Any>).onComplete()
            }
        } else {
            // The "not_connected" error goes only to a live emitter, so a disposed subscriber gets
            // nothing.
            with(m as EventSource.ContentEmitter<Any>) { if (!this.isDisposed()) LogHelpers.reportError("not_connected", this) }
        }
    }
}
