/*
 * Error callback for the preference submit. It sets the submit-pending flag in Preferences for the
 * presenter's context, then hands the throwable to the emitter's onError.
 */
package standings

import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody
import prefs.Preferences

class ErrorHandler: Function1<Throwable, Unit> {

	val emitter: ObservableEmitter<ResponseBody>
	val session: NotificationPresenter

	constructor(session: NotificationPresenter, emitter: ObservableEmitter<ResponseBody>) {
		this.session = session
		this.emitter = emitter
	}

	override fun invoke(e: Throwable) {
		val session = session
		val context = session.context
		Preferences.setSubmitPending(context, true)
		emitter.onError(e)
	}
}
