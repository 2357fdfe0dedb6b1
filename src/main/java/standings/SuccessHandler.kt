package standings

import f9.f0_2
import prefs.Preferences
import reactive.CreateSource.SourceEmitter

class SuccessHandler: Function1<f0_2, Unit> {

	val emitter: io.reactivex.m<f0_2>
	val session: NotificationPresenter

	constructor(session: NotificationPresenter, emitter: io.reactivex.m<f0_2>) {
		this.session = session
		this.emitter = emitter
	}

	/**
	 * The flag is cleared before the response reaches the emitter.
	 */
	override fun invoke(responseBody: f0_2) {
		val session = session
		val context = session.context
		Preferences.setSubmitPending(context, false)
		(emitter as SourceEmitter<f0_2>).emit(responseBody)
	}
}
