package app.feed2

import app.base.Callbacks
import app.base.ConsumerPair
import app.base.EventSource
import app.base.FeedCache
import app.helpers.LogHelpers
import app.network.WbaApiRequest
import app.network.WbaRequestFactory
import app.serialization.EnumEntriesFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// kind 0 fetches a lineup prediction, any other value a score prediction
class PredictionFetchOnSubscribe(
    val owner: FeedCache,
    val eventName: String,
    val seasonId: String?,
    val matchId: String,
    val uuid: String?,
    val userId: String,
    val kind: Int
) : ObservableOnSubscribe<Any> {
    /**
     * Both branches run in the same order: check the context, then the refresh rule for eventName,
     * then fetch. When no refresh is due, the emitter completes at once and no request is made.
     */
    override fun subscribe(m: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                // Kind 0 requires owner to be a LineupPredictionRepository. Any other owner fails
                // this cast with a ClassCastException.
                val repository = owner as LineupPredictionRepository
                val context = repository.context
                if (kotlin.jvm.internal.a0_2.h(context)) {
                    if (repository.shouldRefresh(eventName)) {
                        val request = WbaRequestFactory(context).create(EnumEntriesFactory()) as WbaApiRequest
                        val observable = request.getLineupPrediction(seasonId, matchId, uuid)
                        if (observable != null) {
                            // The emitter must be an EventSource.ContentEmitter, because the
                            // callbacks push results and errors through it.
                            val emitter = m as EventSource.ContentEmitter<Any>
                            val onResult = LineupPredictionCallback(emitter, repository, userId)
                            val onFailure = LineupPredictionErrorHandler(emitter)
                            observable.m(n7.a_2.c).h(n7.a_2.b).c(
                                ConsumerPair({ onResult(it) }, { onFailure(it) }, Callbacks.ON_COMPLETE)
                            )
                        }
                    } else {
                        (m as EventSource.ContentEmitter<Any>).onComplete()
                    }
                } else {
                    // The "not_connected" error goes only to a live emitter, so a disposed
                    // subscriber gets nothing.
                    with(m as EventSource.ContentEmitter<Any>) { if (!this.isDisposed()) LogHelpers.reportError("not_connected", this) }
                }
                return
            }
            else -> {
                // Any kind other than 0 requires owner to be a ScorePredictionRepository.
                val repository = owner as ScorePredictionRepository
                val context = repository.context
                if (kotlin.jvm.internal.a0_2.h(context)) {
                    if (repository.shouldRefresh(eventName)) {
                        val request = WbaRequestFactory(context).create(ScorePredictionApiConfig()) as WbaApiRequest
                        val observable = request.getScorePrediction(seasonId, matchId, uuid)
                        if (observable != null) {
                            val emitter = m as EventSource.ContentEmitter<Any>
                            val onResult = ScorePredictionFetchCallback(emitter, repository, userId)
                            val onFailure = ScorePredictionFetchErrorHandler(emitter)
                            observable.m(n7.a_2.c).h(n7.a_2.b).c(
                                ConsumerPair({ onResult(it) }, { onFailure(it) }, Callbacks.ON_COMPLETE)
                            )
                        }
                    } else {
                        (m as EventSource.ContentEmitter<Any>).onComplete()
                    }
                } else {
                    with(m as EventSource.ContentEmitter<Any>) { if (!this.isDisposed()) LogHelpers.reportError("not_connected", this) }
                }
                return
            }
        }
    }
}
