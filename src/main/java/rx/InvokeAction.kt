package rx

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin lambda to the Rx Action. Whatever action returns is discarded.
 */
class InvokeAction<T>(val action : () -> T) : Action {
    override fun run() {
        action()
    }
}
