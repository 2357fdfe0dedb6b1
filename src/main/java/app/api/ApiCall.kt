/*
 * Declares GET endpoints whose one path argument picks the resource, each returning its result as
 * an RxJava Observable. getAuthorized is the only one that also sends an Authorization header.
 */
package app.api

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Fixtures, news, single matches and signed-in video sessions of the club content server.
 */
interface ApiCall {
    /**
     * Retrofit URL-encodes the id before putting it into the path.
     */
    @GET("fixtures/{contestantId}")
    fun getFeed(@Path("contestantId") contestantId: String): Observable<FixtureListFeed>

    @GET("news/{categoryId}")
    fun getNews(@Path("categoryId") categoryId: String): Observable<NewsFeed>

    @GET("matches/{matchId}")
    fun getMatch(@Path("matchId") matchId: String): Observable<Match>

    /**
     * The header value is a non-null String, so Kotlin callers must supply the full header text
     * themselves.
     */
    @GET("video/session/{entryId}")
    fun getAuthorized(@Header("Authorization") authorization: String, @Path("entryId") entryId: String): Observable<KSession>
}
