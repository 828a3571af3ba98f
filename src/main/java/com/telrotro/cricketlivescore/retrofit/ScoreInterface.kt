/*
 * Call-based twin of LiveScoreInterface hitting the same three endpoints, so callers choose
 * between blocking execute and asynchronous enqueue instead of suspending.
 */
package com.telrotro.cricketlivescore.retrofit

import com.telrotro.cricketlivescore.model.CountryFlags
import com.telrotro.cricketlivescore.model.LiveScoreDetailModel
import com.telrotro.cricketlivescore.model.LiveScoreModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ScoreInterface {


    @GET("firgetcricketapi.php")
    @retrofit2.http.Headers("Content-Type: application/json")
    fun getAllData(): Call<LiveScoreModel>

    @FormUrlEncoded
    @POST("cricketdetail.php")
    fun getMatchDetails(@Field("matchid") matchid: String): Call<LiveScoreDetailModel>

    /**
     * Whatever string is passed here is sent as the country_code_iso form field.
     */
    @FormUrlEncoded
    @POST("getcountrywiseflag.php")
    fun getCountryFlag(@Field("country_code_iso") matchid: String): Call<CountryFlags>

}
