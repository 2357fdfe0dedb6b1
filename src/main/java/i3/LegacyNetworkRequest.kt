package i3

import android.content.Context
import app.callbacks.RequestCallback
import app.session.ServiceClientBase
import settings.CacheManager

/**
 * Client of the club TV's video sections on the club content server (the feed URL setting). It
 * stands apart from NetworkRequest because its observe() is another call than the timeline's.
 */
open class LegacyNetworkRequest(context: Context) : ServiceClientBase<LegacyApiCall>(context, CacheManager.appConfig.feedBaseUrl()) {

    override fun createService(listener: RequestCallback?): LegacyApiCall =
        createRetrofit(createGson(), createClient(listener), baseUrl).create(LegacyApiCall::class.java)
}
