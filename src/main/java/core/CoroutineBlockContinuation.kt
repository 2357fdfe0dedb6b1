/*
 * Acts as a continuation that captures one suspended call: call stores its argument and the
 * caller's continuation and suspends, and resumeWith clears the continuation and records the
 * result. context is always empty, so no dispatcher intercepts resumption.
 */
package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CoroutineBlockContinuation<T, R>(
    val block: Function3<SuspendLambdaBase<*, *>, Any?, Continuation<Any?>, Any?>,
    value: T
) : SuspendLambdaBase<T, R>(), Continuation<R> {
    /**
     * Starts as the constructor argument and is overwritten by each call.
     */
    var value: Any? = value
    @Suppress("UNCHECKED_CAST")
    var continuation: Continuation<Any?>? = this as Continuation<Any?>
    /**
     * UNINITIALIZED_VALUE marks that no result has arrived yet.
     */
    var result: kotlin.Result<Any?> = UninitializedValue.UNINITIALIZED_VALUE

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    // Stores the value and the caller's continuation, then suspends
    override suspend fun call(value: T): R = suspendCoroutineUninterceptedOrReturn { cont ->
        @Suppress("UNCHECKED_CAST")
        this.continuation = cont as Continuation<Any?>
        this.value = value
        COROUTINE_SUSPENDED
    }

    override fun resumeWith(result: kotlin.Result<R>) {
        // Clearing continuation before storing the result marks the step as finished.
        continuation = null
        this.result = result
    }
}
