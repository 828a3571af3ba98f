/*
 * Fetches the detail of one match by its id and publishes loading, success, error or no-internet
 * states through LiveData. setParams(matchid) launches fetchData in viewModelScope. fetchData
 * checks connectivity, calls getCricMatchDetail with the id and hands the Response to
 * handleLiveScoreResponse. That method writes the final state. The only state is detailscorelist,
 * exposed read-only as detailofMatch.
 */
package com.telrotro.cricketlivescore.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telrotro.cricketlivescore.model.LiveScoreDetailModel
import com.telrotro.cricketlivescore.repository.LiveScoreRepository
import com.telrotro.cricketlivescore.utils.Resource
import com.telrotro.cricketlivescore.utils.isOnline
import font.keyboard.fonts.Keyboard.fonts.text.R
import kotlinx.coroutines.launch
import retrofit2.Response

import java.io.IOException

class LiveScoreDetailViewModel(
    private val context: Context,
    private val liveScoreRepository: LiveScoreRepository
) :
    ViewModel()
{
    /**
     * Holds the latest state for the most recently requested match; each new fetch overwrites it.
     */
    private val detailscorelist: MutableLiveData<Resource<LiveScoreDetailModel>> = MutableLiveData()

    /**
     * matchid goes to the repository unchanged, and no check is made on its content here.
     */
    private suspend fun fetchData(matchid: String) {

        try {

            if (context.isOnline()) {
                // Emitting loading before the call lets the screen show progress until the
                // response is handled.
                detailscorelist.value = Resource.loading(null)
                handleLiveScoreResponse(liveScoreRepository.getCricMatchDetail(matchid))
            } else {
                detailscorelist.value =
                    Resource.noInternet(context.getString(R.string.no_internet_try_again))
            }

        } catch (e: IOException) {
            // Network I/O failures map to a fixed message; other throwables use their own message.
            detailscorelist.value =
                Resource.error(context.getString(R.string.network_error), null)
        } catch (t: Throwable) {
            detailscorelist.value = t.message?.let { Resource.error(it, null) }
        }


    }

    private fun handleLiveScoreResponse(response: Response<LiveScoreDetailModel?>?) {

        // A response counts as usable only when it is present, its status is 2xx and it has a
        // body; anything else becomes network_error.
        if (response != null && response.isSuccessful && response.body() != null) {
            val result = response.body()
            if (result != null) {
                detailscorelist.value = Resource.success(result)
                Log.w("ZEDRO" , "handlePicsResponse: $result")
            } else {

                detailscorelist.value =
                    Resource.error(response.message(), null)
                Log.w("ZEDRO" , "error ${response.message()}")


            }
        } else {
            detailscorelist.value =
                Resource.error(context.getString(R.string.network_error), null)
        }

    }

    val detailofMatch: LiveData<Resource<LiveScoreDetailModel>>
        get() = detailscorelist

    /**
     * Each call starts a new coroutine, so a second id requested quickly can race the first for
     * the final value.
     */
    fun setParams(matchid: String) {

        viewModelScope.launch {
            fetchData(matchid)
        }
    }


}
