/*
 * Loads, caches and shows a single app open ad, and logs each stage through the tracking logger. A
 * load runs only when the app is not ad-free and has a Wi-Fi or cellular connection. It requests
 * the ad with the first id and, when the controller asks for it, retries once with the back id
 * after a failure. The loaded ad and its load time are kept in fields. showAdIfAvailable shows
 * that ad if it is under four hours old and nothing else is showing; otherwise it starts a load
 * and tells the listener at once that it is done. A dismissal, or a show failure with a code other
 * than 3, clears the ad and starts a new load, so loads and shows alternate over the life of one
 * instance.
 */
package com.selrabex.common.utilities.ads.all_ads.app_open

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.Keep
import com.telrotro.appopen.AdImpressionLogger
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import java.util.Date

@Keep
class AppOpenAdManager {

    /** Keep track of the app open ad */
    private var appOpenAd: AppOpenAd? = null

    /**  Keep track of whether an ad is currently loading */
    private var isLoadingAd = false

    /** Keep track of whether an ad is currently showing */
    var isShowingAd = false

    /** Keep track of date time, when ad was loaded */
    private var loadTime: Long = 0

    private val TAG = "app_open : "

    /** ADS */
    private val ADS_APPOPEN = "ads_appopen"
    /**
     * Each load overwrites these event names with the f_ or b_ set, and the show callbacks read
     * them later, so shown, clicked and dismissed events carry the prefix of the id the held ad
     * was loaded with.
     */
    private var REQUEST = "f_request"
    private var FAIL_TO_LOAD = "f_ftl"
    private var LOAD = "f_load"
    private var SHOW = "f_show"
    private var FAIL_TO_SHOW = "f_fts"
    private var DISMISS = "f_dismiss"
    private var IMPRESSION = "f_impr"
    private var CLICK = "f_click"

    /**
     * Utility method to check if ad was loaded less than the given number of hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: numHours 4 gives a limit of 14,400,000 ms, so an ad loaded 3 h 59 min ago
        // counts as fresh; one loaded exactly 4 h ago does not, because the comparison is strict.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3_600_000
        return (dateDifference < numMilliSecondsPerHour * numHours)
    }

    /** Check if ad exists and can be shown. */
    fun isAdAvailable(): Boolean {
        // A held ad older than four hours counts as absent, so showAdIfAvailable will not show it
        // and loadOpenAd will replace it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /** Check if an ad is currently loading. */
    fun isAdLoading(): Boolean {
        return isLoadingAd
    }

    /** Load an ad. */
    fun loadOpenAd(activity: Activity) {
        // Do not load ad if one is already loading.
        if (!isLoadingAd) {
            // Always starts with the first id; the back id is reached only through the failure
            // retry in the private overload.
            loadOpenAd(activity, true)
        }
    }

    /** Shows the ad if available, with a listener that overrides no events */
    fun showAdIfAvailable(activity: Activity) {
        showAdIfAvailable(activity, NoOpAdFinishListener())
    }

    /** Loads an ad with the first ad id, or with the back id when isForeground is false */
    private fun loadOpenAd(activity: Activity, isForeground: Boolean) {
        try {
            // Ad-free mode returns before any request or log and leaves isLoadingAd untouched.
            if (AdController.isAdFree()) {
                return
            }
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Null capabilities, or a network with neither transport, count as offline, and the
            // method returns without logging.
            if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            ) {
                // A fresh held ad makes a reload unnecessary, so callers can invoke this at any
                // time.
                if (isAdAvailable()) {
                    return
                }
                // The event names are switched together with the id, so every later event of this
                // load and its show is tagged with the same prefix.
                val adUnitId = if (isForeground) {
                    REQUEST = "f_request"
                    FAIL_TO_LOAD = "f_ftl"
                    LOAD = "f_load"
                    SHOW = "f_show"
                    FAIL_TO_SHOW = "f_fts"
                    DISMISS = "f_dismiss"
                    IMPRESSION = "f_impr"
                    CLICK = "f_click"
                    AdController.openAdIdModel?.firstId
                } else {
                    REQUEST = "b_request"
                    FAIL_TO_LOAD = "b_ftl"
                    LOAD = "b_load"
                    SHOW = "b_show"
                    FAIL_TO_SHOW = "b_fts"
                    DISMISS = "b_dismiss"
                    IMPRESSION = "b_impr"
                    CLICK = "b_click"
                    AdController.openAdIdModel?.backId
                }
                // With no id model or a null id, nothing is requested and isLoadingAd keeps its
                // value.
                if (adUnitId != null) {
                    // Set before the asynchronous load, so calls that arrive while it runs are
                    // dropped by the public loadOpenAd.
                    isLoadingAd = true
                    AdTrackingState.getLogger().invoke(ADS_APPOPEN, REQUEST, activity, adUnitId, null, null)
                    val request = AdManagerAdRequest.Builder().build()
                    AppOpenAd.load(
                        activity, adUnitId, request,
                        object : AppOpenAd.AppOpenAdLoadCallback() {
                            override fun onAdLoaded(ad: AppOpenAd) {
                                // Called when an app open ad has loaded.
                                appOpenAd = ad
                                isLoadingAd = false
                                // The timestamp is taken when the ad arrives, so the four-hour
                                // window counts from the load, not from the request.
                                loadTime = Date().time

                                AdLogger.info("ADLIB", "$TAG onAdLoaded.")
                                AdTrackingState.getLogger().invoke(
                                    ADS_APPOPEN, LOAD,
                                    activity, ad.adUnitId,
                                    ad.responseInfo.mediationAdapterClassName, null
                                )

                                // appOpenAd was assigned just above in this callback.
                                AdImpressionLogger.logOpenAdImpressionData(activity, ADS_APPOPEN, appOpenAd!!)

                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Called when an app open ad has failed to load.
                                AdTrackingState.getLogger().invoke(
                                    ADS_APPOPEN, FAIL_TO_LOAD,
                                    activity, adUnitId, null,
                                    loadAdError.code.toString()
                                )
                                // The retry runs only from a foreground attempt, so a failed back
                                // id request ends the chain by clearing isLoadingAd instead of
                                // looping.
                                if (AdController.backIdRequired && isForeground) {
                                    loadOpenAd(activity, false)
                                } else {
                                    isLoadingAd = false
                                }
                            }
                        })
                } else {
                    AdLogger.info("ADLIB", "$TAG open ads ids are null")
                }
            }
        } catch (e: Exception) {
            isLoadingAd = false
            AdLogger.error("ADLIB_ERROR", "loadOpenAd: ${e.message}")
        }
    }

    /** Shows the ad if one isn't already showing.*/
    fun showAdIfAvailable(
        activity: Activity, adFinishListener: AdFinishListener
    ) {
        try {
            if (AdController.isAdFree()) {
                // Check for internet connectivity
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                ) {
                    adFinishListener.adFreeOrDisabled()
                    return
                }
            }
            // A missing or stale ad starts a load and finishes the listener at once, so the caller
            // never waits for this load; the new ad serves a later call.
            if (isShowingAd || !isAdAvailable()) {
                AdLogger.info("ADLIB", "$TAG The app open ad is not ready yet.")
                loadOpenAd(activity)
                adFinishListener.adFinished()
                return
            }

            /**
             * Full screen callbacks. When the content is dismissed, the reference
             * is set to null so isAdAvailable() returns false.
             */
            appOpenAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        appOpenAd = null
                        isShowingAd = false
                        AdLogger.info("ADLIB", "$TAG onAdDismissedFullScreenContent.")
                        adFinishListener.adFinished()
                        AdTrackingState.getLogger().invoke(
                            ADS_APPOPEN, DISMISS, activity,
                            appOpenAd?.adUnitId, appOpenAd?.responseInfo?.mediationAdapterClassName,
                            null
                        )
                        loadOpenAd(activity)
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        AdTrackingState.getLogger().invoke(
                            ADS_APPOPEN, CLICK, activity,
                            appOpenAd?.adUnitId, appOpenAd?.responseInfo?.mediationAdapterClassName,
                            null
                        )
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        isShowingAd = false
                        AdLogger.info(
                            "ADLIB",
                            "$TAG onAdFailedToShowFullScreenContent: ${adError.message}"
                        )
                        adFinishListener.adLoaded()
                        AdTrackingState.getLogger().invoke(
                            ADS_APPOPEN,
                            FAIL_TO_SHOW,
                            activity,
                            appOpenAd?.adUnitId,
                            appOpenAd?.responseInfo?.mediationAdapterClassName,
                            adError.code.toString()
                        )
                        // A failure with code 3 keeps the held ad for a later attempt; any other
                        // code drops it and starts a fresh load.
                        if (adError.code != 3) {
                            appOpenAd = null
                            loadOpenAd(activity)
                        }
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        AdTrackingState.getLogger().invoke(ADS_APPOPEN, IMPRESSION, activity,
                            appOpenAd?.adUnitId, appOpenAd?.responseInfo?.mediationAdapterClassName,
                            null)
                    }

                    override fun onAdShowedFullScreenContent() {
                        AdLogger.info("ADLIB", "$TAG onAdShowedFullScreenContent.")

                        AdTrackingState.getLogger().invoke(
                            ADS_APPOPEN,
                            SHOW,
                            activity,
                            appOpenAd?.adUnitId,
                            appOpenAd?.responseInfo?.mediationAdapterClassName,
                            null
                        )
                    }
                }

            // Set before show(), so when the ad's activity starts, the application class already
            // sees an ad as showing.
            isShowingAd = true
            appOpenAd!!.show(activity)

        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "showOpenAd: ${e.message}")
            // Any exception from attaching the callback or showing the ad reaches the listener as
            // adException.
            adFinishListener.adException()
        }
    }
}
