/*
 * Declares the sign-in calls as Retrofit requests. Two form posts share the oauth/token path and
 * differ only in the fields they send. The others are a token inspection and a user-details fetch.
 * Every call takes the Authorization header as a plain argument, so the caller builds the header
 * value.
 */
package app.api

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The account server's sign-in: tokens, what a token stands for, and the user's details.
 */
interface AuthApi {
    /**
     * Sends a refresh_token field alongside the grant type. Retrofit drops a null field, so a null
     * refresh token leaves only the grant type in the body.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun form(@Header("Authorization") clientAuthorization: String?, @Field("grant_type") grantType: String?,
             @Field("refresh_token") refreshToken: String?): Observable<AuthToken>

    /** Sign-in with e-mail and password (grant "password"). */
    @FormUrlEncoded
    @POST("oauth/token")
    fun login(@Header("Authorization") clientAuthorization: String?, @Field("grant_type") grantType: String?,
              @Field("username") username: String?, @Field("password") password: String?): Observable<AuthToken>

    /**
     * There is no path or body: the token under inspection travels only in the Authorization
     * header.
     */
    @GET("oauth/inspect")
    fun inspectToken(@Header("Authorization") authorization: String?): Observable<InspectAuthToken>

    /**
     * Needs both the header and the user id in the path; the header must belong to a token that
     * the server accepts for that user.
     */
    @GET("users/{userId}")
    fun getUserDetails(@Header("Authorization") authorization: String?, @Path("userId") userId: String?): Observable<UserDetails>
}
