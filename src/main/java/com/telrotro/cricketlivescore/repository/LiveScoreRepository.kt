/*
 * Thin pass-through over the shared Retrofit service: each suspend call hands its request to
 * RetrofitClient.retrofit and returns the raw Response for the caller to inspect.
 */
package com.telrotro.cricketlivescore.repository

import com.telrotro.cricketlivescore.model.LiveScoreDetailModel
import com.telrotro.cricketlivescore.model.LiveScoreModel
import com.telrotro.cricketlivescore.retrofit.RetrofitClient
import retrofit2.Response

class LiveScoreRepository {

    suspend fun getCricLiveScore(): Response<LiveScoreModel?>? {
        return RetrofitClient.retrofit.getLiveScore()
    }

    suspend fun getCricMatchDetail(matchid: String): Response<LiveScoreDetailModel?>? {
        return RetrofitClient.retrofit.getMatchDetails(matchid)
    }

}
