package app.network

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.LineupPredictionDataList
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollEntity
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionDataListFeed
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The club's own API: line-up and score predictions, and polls. The first argument of the
 * prediction calls is the Authorization header: "Bearer <token>" for a signed-in user, empty for a
 * guest, who is known by the uuid (or client) the server handed out ("guest..." uids).
 */
interface WbaApiRequest {
    @GET("predictions/lineup/{matchId}")
    fun getLineupPrediction(@Header("Authorization") authorization: String?, @Path("matchId") matchId: String?, @Query("uuid") uuid: String?): Observable<LineupPredictionData>?

    @GET("predictions/lineup")
    fun getLineupPredictionList(@Header("Authorization") authorization: String?, @Query("uuid") uuid: String?): Observable<LineupPredictionDataList>

    @POST("predictions/lineup/{matchId}")
    fun submitLineupPrediction(@Header("Authorization") authorization: String?, @Path("matchId") matchId: String?, @Query("client") clientId: String?,
                               @Body prediction: othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction): Observable<LineupPredictionData>?

    @GET("predictions/score/{matchId}")
    fun getScorePrediction(@Header("Authorization") authorization: String?, @Path("matchId") matchId: String?, @Query("uuid") uuid: String?): Observable<ScorePredictionData>?

    @GET("predictions/score")
    fun getScorePredictionList(@Header("Authorization") authorization: String?, @Query("uuid") uuid: String?): Observable<ScorePredictionDataListFeed>

    @POST("predictions/score/{matchId}")
    fun submitScorePrediction(@Header("Authorization") authorization: String?, @Path("matchId") matchId: String?, @Query("client") clientId: String?,
                              @Body prediction: othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction): Observable<ScorePredictionData>?

    /** The polls of a comma-separated list of poll ids. */
    @GET("polls/{pollIds}")
    fun fetchPolls(@Path("pollIds") pollIds: String?): Observable<List<PollEntity>>?

    /** A vote for one choice of a poll; answers the poll with its tallies. */
    @POST("polls/{pollId}/votes")
    fun fetchDetail(@Header("Authorization") authorization: String?, @Path("pollId") pollId: Long, @Query("choice") choiceId: Long, @Query("uuid") uuid: String?): Observable<PollEntity>?
}
