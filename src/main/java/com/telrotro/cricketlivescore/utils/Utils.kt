/*
 * Android helpers: one-line visibility toggles for any View, a connectivity check, and
 * setTeamFlag, which asynchronously fetches a country flag URL through RetrofitClient and loads it
 * into an ImageView with Glide. Replies arrive on the main thread through the client's callback
 * executor, so the callback can touch the view directly. A failed call, or a reply whose status is
 * not "success" or whose flag list is empty, falls back to the ic_noflagfound drawable.
 */
package com.telrotro.cricketlivescore.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.telrotro.cricketlivescore.model.CountryFlags
import com.telrotro.cricketlivescore.retrofit.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import font.keyboard.fonts.Keyboard.fonts.text.R

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}


/**
 * True only when the active network reports a cellular, Wi-Fi or Ethernet transport; this says a
 * link exists, not that the server is reachable.
 */
fun Context.isOnline(): Boolean {
    val cm = (this.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val n = cm.activeNetwork ?: return false
        val nc = cm.getNetworkCapabilities(n) ?: return false
        return nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) or
                nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) or
                nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } else {
        // cm.activeNetwork needs api level 23, so older versions
        // fall back to the deprecated NetworkInfo TYPE_* values
        val nwInfo = cm.activeNetworkInfo ?: return false
        // Any other type, such as Bluetooth or VPN, counts as offline.
        when (nwInfo.type) {
            ConnectivityManager.TYPE_WIFI -> return true
            ConnectivityManager.TYPE_MOBILE -> return true
            ConnectivityManager.TYPE_ETHERNET -> return true
            else -> return false
        }
    }
}



fun setTeamFlag(context: Context, flag: String, imageView: ImageView) {
    RetrofitClient.retrofit.getCountryFlag(flag).enqueue(object :
        Callback<CountryFlags> {
        override fun onResponse(
            call: Call<CountryFlags>,
            response: Response<CountryFlags>
        ) {

            // A null body, as for an HTTP error reply, changes nothing on the view; only the log
            // line below runs.
            val countryFlag: CountryFlags? = response.body()
            if (countryFlag != null) {
                if (countryFlag.status.equals("success") && countryFlag.flagsList.size > 0) {
                    var dataImage = countryFlag.flagsList[0]
                    // Exceptions from this first load are caught and ignored, so the check for a
                    // second entry still runs.
                    try {
                        if (context.applicationContext!=null){
                            Glide.with(context.applicationContext).load(dataImage.flagImage)
                                .error(R.drawable.ic_noflagfound).into(imageView)
                        }
                    } catch (e: Exception) {

                    }
                    // With two or more entries the second flag is loaded into the same view,
                    // replacing the first request.
                    if (countryFlag.flagsList.size > 1) {
                        dataImage = countryFlag.flagsList[1]
                        Glide.with(context).load(dataImage.flagImage).error(R.drawable.ic_noflagfound)
                            .into(imageView)
                    }

                } else {
                    imageView.setImageResource(R.drawable.ic_noflagfound)
                }


            }


            Log.w("TeamFlag", "onResponse: $countryFlag")
        }

        override fun onFailure(call: Call<CountryFlags>, t: Throwable) {
            imageView.setImageResource(R.drawable.ic_noflagfound)
            Log.w("TeamFlag", "onFailure: ${t.message}")

        }


    })
}
