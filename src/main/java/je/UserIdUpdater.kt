package je

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import registration.PushManager

/**
 * Turns the push token into the request that ties this device to the signed-in user id (empty
 * when nobody is signed in).
 */
class UserIdUpdater(private val manager: PushManager, private val userId: String) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(token: String): Observable<ResponseBody> =
        manager.api.updateUserId(token, mapOf("user_id" to userId))
}
