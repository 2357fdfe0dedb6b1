/*
 * Retrofit service for the live-scores gateway.
 */
package app.gatewayapi

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchListFeed
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The matches of a day (live scores).
 */
interface GatewayApi {
    /**
     * A null key or date leaves that query parameter out of the request.
     */
    @GET("matches")
    fun request(@Query("key") key: String?, @Query("date") date: String?): Observable<MatchListFeed>
}
