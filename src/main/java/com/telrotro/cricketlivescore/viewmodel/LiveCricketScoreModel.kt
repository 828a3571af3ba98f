/*
 * Loads the live-score list through LiveScoreRepository and publishes each stage of the request as
 * a Resource in LiveData. setParams starts fetchData in viewModelScope. fetchData checks
 * connectivity, emits loading, awaits getCricLiveScore and passes the Response to
 * handleLiveScoreResponse, which maps it to success or error. Screens observe only the read-only
 * liveScore property.
 */
package com.telrotro.cricketlivescore.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telrotro.cricketlivescore.model.LiveScoreModel
import com.telrotro.cricketlivescore.repository.LiveScoreRepository
import com.telrotro.cricketlivescore.utils.Resource
import com.telrotro.cricketlivescore.utils.isOnline
import font.keyboard.fonts.Keyboard.fonts.text.R
import kotlinx.coroutines.launch
import retrofit2.Response

import java.io.IOException

@SuppressLint("StaticFieldLeak")
class LiveCricketScoreModel(private val context: Context ,private val liveScoreRepository: LiveScoreRepository) :
    ViewModel()
{

    /**
     * Only this class writes this holder; liveScore exposes it as plain LiveData so observers
     * cannot push states.
     */
    private val scorelist: MutableLiveData<Resource<LiveScoreModel>> = MutableLiveData()

    /**
     * Runs on viewModelScope's main dispatcher, which is why direct value assignment works here
     * without postValue.
     */
    private suspend fun fetchData() {


        try {
            if (context.isOnline()) {
                // Loading is set before the request so observers see it first, and the result then
                // replaces it.
                scorelist.value = Resource.loading(null)
                handleLiveScoreResponse(liveScoreRepository.getCricLiveScore())
            } else {
                scorelist.value =
                    Resource.noInternet(context.getString(R.string.no_internet_try_again))
            }


        } catch (e: IOException) {
            // IOException is caught before Throwable so transport failures show the fixed
            // network_error text.
            scorelist.value =
                Resource.error(context.getString(R.string.network_error), null)
        } catch (t: Throwable) {
            scorelist.value = t.message?.let { Resource.error(it, null) }
        }

    }

    private fun handleLiveScoreResponse(response: Response<LiveScoreModel?>?) {

        // Success needs a response, a 2xx status and a non-null body; an HTTP 404, for example,
        // takes the else branch.
        if (response != null && response.isSuccessful && response.body() != null) {
            val result = response.body()
            if (result != null) {
                scorelist.value = Resource.success(result)
                Log.w("ZEDRO" , "handlePicsResponse: $result")
            } else {

                scorelist.value =
                    Resource.error(response.message(), null)
                Log.w("ZEDRO" , "error ${response.message()}")



            }
        } else {
            scorelist.value =
                Resource.error(context.getString(R.string.network_error), null)
        }
    }



    val liveScore: LiveData<Resource<LiveScoreModel>>
        get() = scorelist


    /**
     * Each call launches a separate fetch, and viewModelScope cancels it when the ViewModel is
     * cleared.
     */
    fun setParams() {
        viewModelScope.launch {
            fetchData()
        }
    }


}
