package api

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import retrofit2.http.GET

/**
 * The index of the club's content references (what each content id points at).
 */
interface IndexApi {
    @GET("contentreferences")
    fun getIndex(): Observable<List<FieldCcContentReference>>
}
