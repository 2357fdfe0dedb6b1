package registration

import io.reactivex.Observable
import okhttp3.ResponseBody
import app.pushtoken.CachedToken
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The push registry (the push URL setting): what each device, known by its push token, is
 * subscribed to and which user it belongs to.
 */
interface PushRegistryApi {

    @POST("devices")
    fun register(@Body registration: Map<String, String>): Observable<CachedToken>

    @PUT("devices/{token}/tags")
    fun updateTags(@Path("token") token: String, @Body tags: List<String>): Observable<ResponseBody>

    @PUT("devices/{token}/user")
    fun updateUserId(@Path("token") token: String, @Body user: Map<String, String>): Observable<ResponseBody>

    /** An event of this device's push messages, e.g. that one was opened. */
    @POST("{event}")
    fun post(@Path(value = "event", encoded = true) event: String, @Body body: HashMap<String, Any>): Observable<ResponseBody>
}
