package i3

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.sections.VideoSectionFeed
import retrofit2.http.GET

/**
 * The video sections of the club TV tab.
 */
interface LegacyApiCall {
    @GET("video/sections")
    fun observe(): Observable<VideoSectionFeed>
}
