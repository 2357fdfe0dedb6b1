package je

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import registration.PushManager

/**
 * Turns the push token into the request that sets this device's topics in the push registry.
 */
class TagsUpdater(private val manager: PushManager, private val tags: List<String>) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(token: String): Observable<ResponseBody> = manager.api.updateTags(token, tags)
}
