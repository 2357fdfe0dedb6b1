/*
 * Turns any error into a false on the emitter, without completing it.
 */
package app.feed

import io.reactivex.ObservableEmitter

class FalseOnErrorHandler(val resultEmitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        resultEmitter.onNext(false)
    }
}
