/*
 * Creates both score ViewModels with the stored Context and a new LiveScoreRepository for each
 * instance, letting the ViewModel provider supply constructor arguments.
 */
package com.telrotro.cricketlivescore.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telrotro.cricketlivescore.repository.LiveScoreRepository

class LiveScoreModelFactory(val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        return when {
            // isAssignableFrom matches the requested class or a supertype of it; unmatched classes
            // throw IllegalArgumentException.
            modelClass.isAssignableFrom(LiveCricketScoreModel::class.java) -> {
                LiveCricketScoreModel( context , LiveScoreRepository()) as T
            }
            modelClass.isAssignableFrom(LiveScoreDetailViewModel::class.java) -> {
                LiveScoreDetailViewModel(context, LiveScoreRepository()) as T
            }
            else -> throw IllegalArgumentException("Unknown class name")
        }
    }


}
