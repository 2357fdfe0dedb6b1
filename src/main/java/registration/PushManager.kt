package registration

import android.content.Context
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import io.reactivex.disposables.CompositeDisposable
import settings.CacheManager

/**
 * Talks to the push registry for this device: where the push token comes from, the registry's
 * client, and the subscriptions in flight.
 */
class PushManager(context: Context) :
    ServiceClientBase<PushRegistryApi>(context.applicationContext, CacheManager.appConfig.pushBaseUrl()) {

    val tokenSource = PushTokenSource()

    val disposables = CompositeDisposable()

    val api: PushRegistryApi by lazy { createService(null) }

    override fun createService(listener: RequestCallback?): PushRegistryApi =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(PushRegistryApi::class.java)
}
