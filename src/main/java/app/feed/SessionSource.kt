package app.feed

import app.campaign.ListUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import standings.NotificationPresenter

/**
 * The device's unique app id, under which its notification preferences are submitted; a device
 * with none gives an error.
 */
class SessionSource(val manager: NotificationPresenter, val kind: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val appId = ListUtils.getDeviceId(manager.context)
        if (appId == null) {
            emitter.onError(Throwable("No accessToken"))
            return
        }
        emitter.onNext(appId)
        emitter.onComplete()
    }
}
