/*
 * Subscribe-time callback that clears the submit-pending flag in Preferences for the presenter's
 * context. The disposable it receives is ignored.
 */
package standings

import prefs.Preferences
import io.reactivex.disposables.Disposable

class ProgressHider: Function1<Disposable, Unit> {

	val session: NotificationPresenter

	constructor(session: NotificationPresenter) {
		this.session = session
	}

	override fun invoke(disposable: Disposable) {
		val session = session
		val context = session.context
		Preferences.setSubmitPending(context, false)
	}
}
