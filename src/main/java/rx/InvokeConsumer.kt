package rx

import d6.d

/**
 * Adapts a Kotlin lambda to the d6.d consumer that the subscribe helpers pass on.
 */
class InvokeConsumer<T>(val function : (T) -> Unit) : d<T> {
    override fun accept(item: T) {
        function(item)
    }
}
