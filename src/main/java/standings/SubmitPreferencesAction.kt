package standings

import app.feed.ActionConsumer
import app.feed.ConfigRepository
import app.feed.PredictorRunnable
import app.ui2.DispatchingConsumer
import endpoints.NotificationRequest
import f9.f0_2
import observers.ConsumerPair
import othermedia.android.clubcast_lib.fensatro_database.entities.notification.NotificationPreferences
import othermedia.android.clubcast_lib.fensatro_database.entities.notification.Preference
import prefs.Preferences
import reactive.CreateSource.SourceEmitter
import reactive.MappedFlowable

/**
 * Sends the stored codes as a single "app" preference for the given app id.
 */
class SubmitPreferencesAction: Function1<String?, Unit> {

	val session: NotificationPresenter
	val emitter: io.reactivex.m<f0_2>
	val codes: ArrayList<String>

	constructor(session: NotificationPresenter, codes: ArrayList<String>, emitter: SourceEmitter<f0_2>) {
		this.session = session
		this.codes = codes
		this.emitter = emitter
	}

	override fun invoke(uniqueAppId: String?) {
		val session = session
		val feed = kotlin.jvm.internal.a0_2.h(session.context)
		val emitter = emitter
		// Without network access the emitter gets a "No Network Access" error.
		if (feed) {
			val requestName = "submitNotificationPreferences"
			val pending = session.isRequestPending(requestName)
			// When a submit is pending, or the post flag is not "ok", this returns without
			// emitting anything.
			if (!pending) {
				val postEnabled = Preferences.getString(session.context, "is_notification_preferences_post_enabled")
				if (postEnabled.equals("ok")) {
					val store = (session as ConfigRepository).store
					var result: ConsumerPair<*>? = null
					if (store != null) {
						val codes = codes
						val noti = NotificationPreferences()
						noti.preferences =
							arrayListOf(Preference("app", codes))


						// A null uniqueAppId builds no request.
						val feed2 =
							if (uniqueAppId != null) (store.serviceFactory?.createService(null) as NotificationRequest)
								.putNotification(uniqueAppId, noti).m(
								n7.a_2.c).h(n7.a_2.b) else null
						if (feed2 != null) {
							// ProgressHider runs with the disposable. Success and error update the
							// pending flag and forward to the emitter. Completion goes to
							// PredictorRunnable.
							val preferencesSubmitted = ProgressHider(session)
							val b1 = ActionConsumer(27, preferencesSubmitted)
							val source = MappedFlowable(feed2, b1)
							val successHandler = SuccessHandler(session, emitter)
							val successConsumer = androidx.paging.a_2(25, successHandler)
							val errorHandler = ErrorHandler(session, emitter)
							val errorConsumer = DispatchingConsumer(7, errorHandler)
							val completeHandler = PredictorRunnable(emitter, 2)
							val consumerPair =
								ConsumerPair<f0_2>(successConsumer, errorConsumer, completeHandler)
							// The request starts here.
							source.c(consumerPair)
							result = consumerPair
						}
					}
					// A missing store or app id both end in a "No accessToken" error.
					if (result == null) {
						val throwable = Throwable("No accessToken")
						(emitter as SourceEmitter<f0_2>).emitError(throwable)
					}
				}
			}
		} else {
			val throwable = Throwable("No Network Access")
			(emitter as SourceEmitter<f0_2>).emitError(throwable)
		}
	}
}
