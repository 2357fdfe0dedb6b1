package registration

import android.content.Context
import app.pushtoken.CachedToken
import io.reactivex.Observable
import oe.SsoStore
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

    /**
     * Registers a push token; once the registry has it, the token is kept (encrypted) as this
     * device's current one.
     */
    fun register(request: Map<String, String>): Observable<CachedToken> =
        api.register(request).doOnNext {
            val ctx = context ?: return@doOnNext
            val store = SsoStore(ctx)
            store.preferences.edit()
                .putString(store.keyFor("token"), SsoStore.encrypt(request["token"] ?: "", store.secret)).commit()
        }

    override fun createService(listener: RequestCallback?): PushRegistryApi =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(PushRegistryApi::class.java)
}
