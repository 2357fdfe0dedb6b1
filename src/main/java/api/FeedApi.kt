package api

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.event_ticker.EventTickerFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.MerchandiseFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The club's ticker, store items and news messages, and the stats of a match.
 */
interface FeedApi {
    @GET("ticker")
    fun eventTicker(): Observable<EventTickerFeed>

    @GET("merchandise")
    fun merchandise(): Observable<MerchandiseFeed>

    @GET("messages")
    fun messages(): Observable<List<NewsCategoryFeed>>

    @GET("matchstats/{outletKey}/{matchId}")
    fun fetchFeed(@Path("outletKey") outletKey: String?, @Path("matchId") matchId: String?, @Query("live") live: String?): Observable<StatsFeed>
}
