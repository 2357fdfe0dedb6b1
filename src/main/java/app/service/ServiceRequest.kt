package app.service

import android.content.Context
import app.callbacks.RequestCallback
import app.serviceapi.ServiceApi
import app.session.ServiceClientBase
import settings.CacheManager

/**
 * Client of the video sessions on the club content server (the feed URL setting). It stands
 * apart from NetworkRequest because its request() is another call than the live scores'.
 */
open class ServiceRequest(context: Context) : ServiceClientBase<ServiceApi>(context, CacheManager.appConfig.feedBaseUrl()) {

    override fun createService(listener: RequestCallback?): ServiceApi =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(ServiceApi::class.java)
}
