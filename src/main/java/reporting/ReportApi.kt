package reporting

import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The analytics server's upload: a client's events, as one JSON list.
 */
interface ReportApi {
    @POST("events/{client}")
    fun send(@Path("client") client: String, @Body events: List<CcaEventData>): Observable<ResponseBody>
}
