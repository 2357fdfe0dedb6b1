/*
 * Wraps an RxJava emitter as a one-argument function, so error callbacks can pass a throwable
 * straight to onError.
 */
package standings

import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody

/**
 * Forwards the throwable unchanged.
 */
class ErrorEmitter: Function1<Throwable, Unit> {

	val emitter: ObservableEmitter<ResponseBody>

	constructor(emitter: ObservableEmitter<ResponseBody>) {
		this.emitter = emitter
	}

	override fun invoke(throwable: Throwable) {
		emitter.onError(throwable)
	}
}
