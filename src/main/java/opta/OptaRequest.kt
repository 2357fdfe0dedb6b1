package opta

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LeagueFeed
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The league table of a competition, from the stats feed; `faceoff` is "yes" or "no".
 */
interface OptaRequest {
    @GET("standings/{competitionId}")
    fun fetch(@Header("Referer") referer: String?, @Path("competitionId") competitionId: String, @Query("faceoff") faceoff: String): Observable<LeagueFeed>
}
