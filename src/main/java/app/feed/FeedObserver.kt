package app.feed

import io.reactivex.MaybeObserver
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

/**
 * Hands the first value of a presenter's feed to the emitter and completes; an error goes on.
 */
class FeedObserver(val presenter: FeedPresenter, val emitter: ObservableEmitter<Any>) : MaybeObserver<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(value: Any) {
        emitter.onNext(value)
        emitter.onComplete()
    }

    override fun onError(e: Throwable) {
        if (!emitter.isDisposed) emitter.onError(e)
    }

    override fun onComplete() = emitter.onComplete()
}
