package app.contentapi

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed.ContentFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFullListFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.players.PlayersFeed
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Match commentary, full news categories, team squads and content feeds of the club content server.
 */
interface ContentApi {
    @GET("commentary/{eventId}")
    fun fetch(@Path("eventId") eventId: String): Observable<EventCommentaryFeed>

    @GET("commentary/{eventId}")
    fun fetchContent(@Path("eventId") eventId: String): Observable<EventCommentaryFeed>

    @GET("news/categories/{categoryId}")
    fun fetchEntries(@Path("categoryId") categoryId: String): Observable<NewsCategoryFullListFeed>

    @GET("players/{teamAlias}")
    fun fetchItems(@Path("teamAlias") teamAlias: String): Observable<PlayersFeed>

    /** A content feed by its name (the club info's "content_feed"). */
    @GET("{feedName}")
    fun fetchContentFeed(@Path("feedName") feedName: String): Observable<ContentFeed>
}
