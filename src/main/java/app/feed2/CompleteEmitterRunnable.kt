/*
 * Completes the wrapped emitter when run, serving as the completion action of an RxJava
 * subscription.
 */
package app.feed2

import io.reactivex.ObservableEmitter

class CompleteEmitterRunnable(val emitter: ObservableEmitter<*>, val kind: Int) : io.reactivex.functions.Action {
    override fun run() {
       when (kind) {
           0 -> emitter.onComplete()
           else -> emitter.onComplete()
       }
    }
}
