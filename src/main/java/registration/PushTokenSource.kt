package registration

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits this device's Firebase Messaging token once it is known, or the error that kept it back,
 * on the thread that subscribed or the one that got the token, not the main thread, so that the
 * request that the token starts stays off it.
 */
class PushTokenSource : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener({ it.run() }) { task ->
            if (emitter.isDisposed) return@addOnCompleteListener
            if (task.isSuccessful && task.result != null) {
                emitter.onNext(task.result!!)
                emitter.onComplete()
            } else {
                emitter.onError(task.exception ?: IllegalStateException("no push token"))
            }
        }
    }
}
