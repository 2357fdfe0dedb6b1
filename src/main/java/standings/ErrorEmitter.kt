package standings

import f9.f0_2
import reactive.CreateSource.SourceEmitter

/**
 * Forwards the throwable unchanged. The constructor takes only a SourceEmitter, so the cast holds.
 */
class ErrorEmitter: Function1<Throwable, Unit> {

	val emitter: io.reactivex.m<f0_2>

	constructor(emitter: SourceEmitter<f0_2>) {
		this.emitter = emitter
	}

	override fun invoke(throwable: Throwable) {
		(emitter as SourceEmitter<f0_2>).emitError(throwable)
	}
}
