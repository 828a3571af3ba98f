/*
 * Retrofit service for the live score endpoints, resolved against RetrofitClient's base URL:
 * LiveScoreRepository calls the two suspend functions, and setTeamFlag enqueues the Call-based
 * flag lookup.
 */
package com.telrotro.cricketlivescore.retrofit

import com.telrotro.cricketlivescore.model.CountryFlags
import com.telrotro.cricketlivescore.model.LiveScoreDetailModel
import com.telrotro.cricketlivescore.model.LiveScoreModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface LiveScoreInterface {


    @Headers("Content-Type: application/json")
    @GET("firgetcricketapi.php")
    suspend fun getLiveScore(): Response<LiveScoreModel?>

    /**
     * Posts matchid as a form field; HTTP error statuses arrive inside the Response rather than as
     * exceptions.
     */
    @FormUrlEncoded
    @POST("cricketdetail.php")
    suspend fun getMatchDetails(@Field("matchid") matchid: String):Response< LiveScoreDetailModel?>

    /**
     * Callback-style flag lookup (setTeamFlag): the country code or name goes as "country_code_iso".
     */
    @FormUrlEncoded
    @POST("getcountrywiseflag.php")
    fun getCountryFlag(@Field("country_code_iso") country: String): Call<CountryFlags>


}
