package app.feed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import je.TagsUpdater
import okhttp3.ResponseBody
import registration.DeviceRegistration
import standings.NotificationPresenter

/**
 * Subscribes the signed-in user's device to the given push topics: once the push token is known,
 * the topics go to the push registry, and its answer (or error) goes to the emitter.
 */
class EmitterSource(
    val presenter: NotificationPresenter,
    val topics: ArrayList<String>
) : ObservableOnSubscribe<ResponseBody> {

    override fun subscribe(emitter: ObservableEmitter<ResponseBody>) {
        val manager = DeviceRegistration.instance?.manager
        if (manager == null) {
            emitter.onError(Throwable("No push registration"))
            return
        }
        Observable.create(manager.tokenSource)
            .flatMap(TagsUpdater(manager, topics))
            .subscribe({ emitter.onNext(it) }, { if (!emitter.isDisposed) emitter.onError(it) }, { emitter.onComplete() })
    }
}
