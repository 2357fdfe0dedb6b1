/*
 * Success callback for the preference submit. It clears the submit-pending flag in Preferences for
 * the presenter's context, then emits the response body through the emitter's onNext.
 */
package standings

import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody
import prefs.Preferences

class SuccessHandler: Function1<ResponseBody, Unit> {

	val emitter: ObservableEmitter<ResponseBody>
	val session: NotificationPresenter

	constructor(session: NotificationPresenter, emitter: ObservableEmitter<ResponseBody>) {
		this.session = session
		this.emitter = emitter
	}

	override fun invoke(responseBody: ResponseBody) {
		val session = session
		val context = session.context
		// The flag is cleared before onNext, so any downstream reaction already sees no pending
		// submit.
		Preferences.setSubmitPending(context, false)
		emitter.onNext(responseBody)
	}
}
