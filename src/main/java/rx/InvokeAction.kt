package rx

import d6.a_2

/**
 * Adapts a Kotlin lambda to the d6.a_2 action. Whatever action returns is discarded.
 */
class InvokeAction<T>(val action : () -> T) : a_2 {
    override fun run() {
        action()
    }
}
