/*
 * Defines a key-indexed collection of elements in which each element is itself a one-item context.
 * plus folds the right-hand context into the left one element at a time, so equal keys are
 * replaced and any ContinuationInterceptor is kept outermost.
 */
package coroutinecontext

interface CoroutineContext {

    operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // Each incoming element first strips any same-key element from the accumulator, so
                // on a key clash the right-hand side wins; if nothing remains, the element stands
                // alone.
                if (removed === EmptyCoroutineContext) element else {
                    // The interceptor is moved to the outermost position of the combined context
                    val interceptor = removed[ContinuationInterceptor.Key]
                    if (interceptor == null) CombinedContext(element, removed) else {
                        val left = removed.minusKey(ContinuationInterceptor.Key)
                        if (left === EmptyCoroutineContext) CombinedContext(interceptor, element) else
                            CombinedContext(interceptor, CombinedContext(element, left))
                    }
                }
            }

    fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R
    ): R

    fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext

    interface Key<E : Element>

    interface Element : CoroutineContext {
        val key: CoroutineContext.Key<*>

        @Suppress("UNCHECKED_CAST")
        override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
            if (this.key == key) this as E else null

        override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
