package standings

import prefs.Preferences

/**
 * Clears the submit-pending flag. The disposable itself is not used.
 */
class ProgressHider: Function1<b6.c_2, Unit> {

	val session: NotificationPresenter

	constructor(session: NotificationPresenter) {
		this.session = session
	}

	override fun invoke(disposable: b6.c_2) {
		val session = session
		val context = session.context
		Preferences.setSubmitPending(context, false)
	}
}
