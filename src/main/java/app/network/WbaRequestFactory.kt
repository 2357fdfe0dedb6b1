package app.network

import android.content.Context
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import settings.CacheManager

/**
 * Client of the club's own API (the api URL setting): predictions and polls.
 */
open class WbaRequestFactory(context: Context) : ServiceClientBase<WbaApiRequest>(context, CacheManager.appConfig.apiBaseUrl()) {

    override fun createService(listener: RequestCallback?): WbaApiRequest =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(WbaApiRequest::class.java)
}
