/*
 * Declares one Retrofit GET on the path metaconfiguration, resolved against the client's base URL
 * and emitting the parsed feed.
 */
package endpoints

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import retrofit2.http.GET

/**
 * The club content server's app configuration.
 */
interface ApiCall {
    @GET("metaconfiguration")
    fun fetchFeed(): Observable<MetaconfigurationFeed>
}
