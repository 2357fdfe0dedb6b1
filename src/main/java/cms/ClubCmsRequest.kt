package cms

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The signed-in user's club profile (roles and entitlements).
 */
interface ClubCmsRequest {
    @GET("profile")
    fun getProfile(@Header("Authorization") authorization: String?): Observable<ClubCastProfileFeed>
}
