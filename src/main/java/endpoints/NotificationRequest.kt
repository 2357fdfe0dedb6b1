package endpoints

import io.reactivex.Observable
import okhttp3.ResponseBody
import othermedia.android.clubcast_lib.fensatro_database.entities.notification.NotificationPreferences
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The push topics a device wants, stored under the app's unique id.
 */
interface NotificationRequest {
    @PUT("notifications/{appId}")
    fun putNotification(@Path("appId") appId: String, @Body preferences: NotificationPreferences): Observable<ResponseBody>
}
