package rx

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to the Rx Consumer that the subscribe helpers pass on.
 */
class InvokeConsumer<T>(val function : (T) -> Unit) : Consumer<T> {
    override fun accept(item: T) {
        function(item)
    }
}
