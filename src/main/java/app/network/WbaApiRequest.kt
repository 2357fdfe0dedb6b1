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
 * The club's own API: line-up and score predictions, and polls.
 */
interface WbaApiRequest {
    @GET("predictions/lineup/{seasonId}/{matchId}")
    fun getLineupPrediction(@Path("seasonId") seasonId: String?, @Path("matchId") matchId: String?, @Query("uuid") uuid: String?): Observable<LineupPredictionData>?

    @GET("predictions/lineup/{seasonId}/{matchId}/all")
    fun getLineupPredictionList(@Path("seasonId") seasonId: String?, @Path("matchId") matchId: String?): Observable<LineupPredictionDataList>

    @POST("predictions/lineup/{matchId}")
    fun submitLineupPrediction(@Header("Authorization") authorization: String?, @Path("matchId") matchId: String?, @Query("client") clientId: String?,
                               @Body prediction: othermedia.android.clubcast_lib.fensatro_database.entities.lineup_prediction.Prediction): Observable<LineupPredictionData>?

    @GET("predictions/score/{seasonId}/{matchId}")
    fun getScorePrediction(@Path("seasonId") seasonId: String?, @Path("matchId") matchId: String?, @Query("uuid") uuid: String?): Observable<ScorePredictionData>?

    @GET("predictions/score")
    fun getScorePredictionList(@Query("uuid") uuid: String?, @Query("userId") userId: String?): Observable<ScorePredictionDataListFeed>

    @POST("predictions/score/{matchId}")
    fun submitScorePrediction(@Header("Authorization") authorization: String?, @Path("matchId") matchId: String?, @Query("client") clientId: String?,
                              @Body prediction: othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.Prediction): Observable<ScorePredictionData>?

    @GET("polls/{pollId}")
    fun fetchPolls(@Path("pollId") pollId: String?): Observable<List<PollEntity>>?

    @GET("polls/results/{pollName}")
    fun fetchDetail(@Path("pollName") pollName: String?, @Query("start") startTime: Long, @Query("end") endTime: Long, @Query("group") groupId: String?): Observable<PollEntity>?
}
