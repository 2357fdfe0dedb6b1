package standings

import f9.f0_2
import prefs.Preferences
import reactive.CreateSource.SourceEmitter

class ErrorHandler: Function1<Throwable, Unit> {

	val emitter: io.reactivex.m<f0_2>
	val session: NotificationPresenter

	constructor(session: NotificationPresenter, emitter: io.reactivex.m<f0_2>) {
		this.session = session
		this.emitter = emitter
	}

	/**
	 * The flag is set to true before the error reaches the emitter.
	 */
	override fun invoke(e: Throwable) {
		val session = session
		val context = session.context
		Preferences.setSubmitPending(context, true)
		(emitter as SourceEmitter<f0_2>).emitError(e)
	}
}
