/*
 * One Retrofit GET to video/session, whose response is parsed into a KSession.
 */
package app.serviceapi

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A video session for one entry.
 */
interface ServiceApi {
    /**
     * Retrofit leaves a null key or entryId out of the query string.
     */
    @GET("video/session")
    fun request(@Query("key") key: String?, @Query("entryId") entryId: String?): Observable<KSession>
}
