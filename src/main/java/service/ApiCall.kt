/*
 * Retrofit interface with one GET to livestreams, relative to the client's base URL, parsed into a
 * list of feeds.
 */
package service

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed
import retrofit2.http.GET

/**
 * The club's live streams.
 */
interface ApiCall {
    @GET("livestreams")
    fun toFlowable(): Observable<List<LiveStreamsFeed>>
}
