/*
 * The context with no elements: lookups give null, folding returns the initial value unchanged,
 * and adding any context yields that context itself.
 */
package coroutinecontext

import java.io.Serializable

object EmptyCoroutineContext : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return null
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R) = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    /**
     * Returns the singleton so a deserialized copy still passes the identity checks in plus.
     */
    private fun readResolve(): Any = EmptyCoroutineContext

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
