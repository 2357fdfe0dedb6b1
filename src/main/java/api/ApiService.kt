/*
 * Declares the account endpoints as Retrofit form requests that emit the server's UserDetails as
 * an RxJava Observable. Registration posts to users; an update puts to users/{userId} with a
 * caller-built Authorization header. Because the interface extends FeedApi and IndexApi, one
 * Retrofit proxy of it also answers the feed and content-index calls.
 */
package api

import io.reactivex.Observable
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The account API that ApiClient serves; it also serves the club feeds of FeedApi and the
 * content index of IndexApi.
 */
interface ApiService : FeedApi, IndexApi {
    /**
     * Each argument becomes one form field of the same name. Retrofit leaves out a field whose
     * value is null, so a null confirmation is not sent at all.
     */
    @FormUrlEncoded
    @POST("users")
    fun register(
        @Field("client_id") clientId: String?,
        @Field("forename") forename: String?,
        @Field("surname") surname: String?,
        @Field("email") email: String?,
        @Field("email_confirmation") emailConfirmation: String?,
        @Field("password") password: String?,
        @Field("password_confirmation") passwordConfirmation: String?,
    ): Observable<UserDetails>

    /**
     * The userId fills the path segment, and every other argument is an optional form field.
     * Fields passed as null are left out, so the request carries only the details given.
     */
    @FormUrlEncoded
    @PUT("users/{userId}")
    fun updateUserDetails(
        @Header("Authorization") authorization: String?,
        @Path("userId") userId: String?,
        @Field("forename") forename: String?,
        @Field("surname") surname: String?,
        @Field("middle_names") middleNames: String?,
        @Field("date_of_birth") dateOfBirth: String?,
        @Field("gender") gender: String?,
        @Field("address_line_one") addressLineOne: String?,
        @Field("address_line_two") addressLineTwo: String?,
        @Field("address_town") addressTown: String?,
        @Field("address_city") addressCity: String?,
        @Field("address_country") addressCountry: String?,
        @Field("address_post_code") addressPostCode: String?,
        @Field("land_line") landLine: String?,
        @Field("mobile") mobile: String?,
    ): Observable<UserDetails>
}
