package app.network

import android.content.Context
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import settings.CacheManager

/**
 * Client of the club content server (the feed URL setting).
 */
open class NetworkRequest(context: Context) : ServiceClientBase<ClubApi>(context, CacheManager.appConfig.feedBaseUrl()) {

    override fun createService(listener: RequestCallback?): ClubApi =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(ClubApi::class.java)
}
