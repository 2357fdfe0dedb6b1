package uc

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed
import retrofit2.http.GET

/**
 * The club's event timeline (quizzes and content references).
 */
interface ApiCall {
    @GET("timeline")
    fun observe(): Observable<List<EventTimelineFeed>>
}
