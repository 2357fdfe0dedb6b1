package coroutinecontext

/**
 * E must be a subtype of the base element type B.
 */
abstract class AbstractCoroutineContextKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

    /**
     * Given an element, returns it as E or null.
     */
    val safeCast: (CoroutineContext.Element) -> E? = safeCast

    // A key built on another such key shares that key's topmost key
    val topmostKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractCoroutineContextKey<*, *>) baseKey.topmostKey else baseKey

}
