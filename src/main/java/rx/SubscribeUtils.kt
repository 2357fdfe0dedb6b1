package rx

val onNextNoOp : (Any) -> Unit = NoOpConsumer
val onErrorLog : (Throwable) -> Unit = ErrorLogAction
val onCompleteNoOp : () -> Unit = NoOpAction

fun <T : Any> j6.e_2<T>.subscribeTo(onError : (Throwable) -> Unit, onComplete : () -> Unit, onNext : (T) -> Unit) =
	this.b(j6.b(InvokeConsumer(onNext), InvokeConsumer(onError), InvokeAction(onComplete)))

/**
 * The defaults log errors and ignore values and completion, so a bare call still reports failures.
 */
fun <T : Any> k6.s_2<T>.subscribeWithDefaults(onError : (Throwable) -> Unit = onErrorLog, onComplete : () -> Unit = onCompleteNoOp, onNext : (T) -> Unit = onNextNoOp) =
	this.c(h6.g_2(InvokeConsumer(onNext), InvokeConsumer(onError), InvokeAction(onComplete)))
