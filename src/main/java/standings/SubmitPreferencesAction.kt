/*
 * Submits the notification preference codes for a unique app id and reports the outcome through an
 * RxJava emitter. Guards run in order: network available, no pending request named
 * "submitNotificationPreferences", and the "is_notification_preferences_post_enabled" preference
 * equal to "ok". The codes are sent under the "app" key with NotificationRequest.putNotification.
 * Success, error and completion are routed to the emitter through the SuccessHandler and
 * ErrorHandler callbacks.
 */
package standings

import app.feed.ConfigRepository
import app.util.Connectivity
import endpoints.NotificationRequest
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import othermedia.android.clubcast_lib.fensatro_database.entities.notification.NotificationPreferences
import othermedia.android.clubcast_lib.fensatro_database.entities.notification.Preference
import io.reactivex.schedulers.Schedulers
import prefs.Preferences

class SubmitPreferencesAction: Function1<String?, Unit> {

	val session: NotificationPresenter
	val emitter: ObservableEmitter<ResponseBody>
	val codes: ArrayList<String>

	constructor(session: NotificationPresenter, codes: ArrayList<String>, emitter: ObservableEmitter<ResponseBody>) {
		this.session = session
		this.codes = codes
		this.emitter = emitter
	}

	override fun invoke(uniqueAppId: String?) {
		val session = session
		val feed = Connectivity.isNetworkConnected(session.context)
		val emitter = emitter
		if (feed) {
			val requestName = "submitNotificationPreferences"
			// When that request is pending, or posting is not enabled, the method returns without
			// signalling the emitter.
			val pending = session.isRequestPending(requestName)
			if (!pending) {
				val postEnabled = Preferences.getString(session.context, "is_notification_preferences_post_enabled")
				// A null preference value compares unequal, so it counts as disabled.
				if (postEnabled.equals("ok")) {
					// Requires the presenter to also be a ConfigRepository, or this cast throws.
					val store = (session as ConfigRepository).store
					var result: Disposable? = null
					if (store != null) {
						val codes = codes
						val noti = NotificationPreferences()
						noti.preferences =
							arrayListOf(Preference("app", codes))


						// A null uniqueAppId yields no request and leads to the "No accessToken"
						// error below.
						val feed2 =
							if (uniqueAppId != null) (store.serviceFactory?.createService(null) as NotificationRequest)
								.putNotification(uniqueAppId, noti).subscribeOn(
								Schedulers.io()).observeOn(Schedulers.computation()) else null
						if (feed2 != null) {
							// ProgressHider runs with the disposable. Success and error update the
							// pending flag and forward to the emitter. Completion goes to
							// PredictorRunnable's emitter kind.
							val preferencesSubmitted = ProgressHider(session)
							val source = feed2.doOnSubscribe { preferencesSubmitted(it) }
							val successHandler = SuccessHandler(session, emitter)
							val errorHandler = ErrorHandler(session, emitter)
							result = source.subscribe({ successHandler(it) }, { errorHandler(it) }, { emitter.onComplete() })
						}
					}
					// result stays null whenever the store or the app id is missing, and both
					// cases give the same error message.
					if (result == null) {
						val throwable = Throwable("No accessToken")
						emitter.onError(throwable)
					}
				}
			}
		} else {
			// Without connectivity, the emitter fails immediately and no request is attempted.
			val throwable = Throwable("No Network Access")
			emitter.onError(throwable)
		}
	}
}
