/*
 * Subscribes Rx sources with Kotlin lambdas wrapped as Rx Consumer and Action.
 * subscribeWithDefaults fills any callback left out with a no-op, or for errors with onErrorLog.
 * Maybe.subscribeTo needs all three callbacks.
 */
package rx

import io.reactivex.Maybe
import io.reactivex.Observable

val onNextNoOp : (Any) -> Unit = NoOpConsumer
val onErrorLog : (Throwable) -> Unit = ErrorLogAction
val onCompleteNoOp : () -> Unit = NoOpAction

fun <T : Any> Maybe<T>.subscribeTo(onError : (Throwable) -> Unit, onComplete : () -> Unit, onNext : (T) -> Unit) =
	this.subscribe(InvokeConsumer(onNext), InvokeConsumer(onError), InvokeAction(onComplete))

fun <T : Any> Observable<T>.subscribeWithDefaults(onError : (Throwable) -> Unit = onErrorLog, onComplete : () -> Unit = onCompleteNoOp, onNext : (T) -> Unit = onNextNoOp) =
	this.subscribe(InvokeConsumer(onNext), InvokeConsumer(onError), InvokeAction(onComplete))
