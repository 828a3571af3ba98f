/*
 * Loads a full-screen app-open ad for a splash screen and shows it at most once per successful
 * load. loadFirstSplashAd starts a request on the primary unit. If that fails and
 * AdController.backIdRequired is set, the request is retried once on the back-up unit.
 * showSplashAd then shows the stored ad and reports the outcome through the AdFinishListener. The
 * fields appOpenAd, isLoading and loadTime are shared between the two paths. The event-name fields
 * set during loading also tag every later show, dismiss, impression and click event.
 */
package com.telrotro.appopen

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import java.util.Date

class SplashOpenAdLoader {
    private val logTag = "app_open_splash : "
    private val placementId = "ads_appopen_spl"
    /**
     * These event names are overwritten on each load, so show-time events carry the f_ or b_
     * prefix of the ad unit that was last requested.
     */
    private var requestEvent = "f_request"
    private var failedToLoadEvent = "f_ftl"
    private var loadEvent = "f_load"
    private var showEvent = "f_show"
    private var failedToShowEvent = "f_fts"
    private var dismissEvent = "f_dismiss"
    private var impressionEvent = "f_impr"
    private var clickEvent = "f_click"

    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    /**
     * Wall-clock time in milliseconds when the current ad was loaded; zero before any load.
     */
    private var loadTime = 0L

    /**
     * isFirstLoad chooses the primary or back-up ad unit and the matching event-name prefix. When
     * ads are turned off or there is no Wi-Fi or cellular transport, it returns without any
     * listener callback.
     */
    private fun loadSplashOpenAd(activity: Activity, actName: String, adFinishListener: AdFinishListener?, isFirstLoad: Boolean) {
        try {
            if (AdController.isAdFree()) return

            // Check if there's an active internet connection
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Only Wi-Fi and cellular transports count; a null capabilities object counts as
            // offline.
            val isConnected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                              capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            if (!isConnected) return

            // Prevents overlapping requests and skips loading while a fresh ad is still held.
            if (isLoading || isAdAvailable()) return
            isLoading = true

            val adUnitId: String
            if (isFirstLoad){
                requestEvent = "f_request"
                failedToLoadEvent = "f_ftl"
                loadEvent = "f_load"
                showEvent = "f_show"
                failedToShowEvent = "f_fts"
                dismissEvent = "f_dismiss"
                impressionEvent = "f_impr"
                clickEvent = "f_click"
                adUnitId = AdController.splashOpenAdIdModel.firstId
            }else{
                requestEvent = "b_request"
                failedToLoadEvent = "b_ftl"
                loadEvent = "b_load"
                showEvent = "b_show"
                failedToShowEvent = "b_fts"
                dismissEvent = "b_dismiss"
                impressionEvent = "b_impr"
                clickEvent = "b_click"
                adUnitId = AdController.splashOpenAdIdModel.backId
            }

            AdController.logEvent(
                placementId,
                requestEvent,
                actName,
                adUnitId,
                "",
                null,
                null
            )

            val request = AdManagerAdRequest.Builder().build()

            AppOpenAd.load(activity, adUnitId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // Storing the ad and its load time makes isAdAvailable true for the next four
                    // hours.
                    appOpenAd = ad
                    isLoading = false
                    loadTime = Date().time

                    AdController.logEvent(
                        placementId,
                        loadEvent,
                        actName,
                        ad.adUnitId,
                        "",
                        ad.responseInfo.mediationAdapterClassName,
                        null
                    )

                    AdImpressionLogger.logOpenAdImpressionData(activity, placementId, appOpenAd!!)

                    adFinishListener?.adLoaded()
                    AdLogger.info("ADLIB", "$logTag onAdLoaded.")

                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // isLoading is cleared before the retry below; without this, the retry's own
                    // isLoading guard would return at once.
                    isLoading = false

                    AdLogger.info("ADLIB", "$logTag onAdFailedToLoad: ${adError.message}")
                    AdController.logEvent(
                        placementId,
                        failedToLoadEvent,
                        actName,
                        adUnitId,
                        "",
                        null,
                        adError.code.toString()
                    )

                    // After a failed first load, try the back-up ad unit when that is enabled
                    if (AdController.backIdRequired && isFirstLoad) {
                        // The retry passes false, so a failure on the back-up unit goes to
                        // adFailed instead of looping.
                        loadSplashOpenAd(activity, actName, adFinishListener, false)
                    } else {
                        // Otherwise report the failure to the listener
                        adFinishListener?.adFailed()
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions during request setup are only logged; the listener is not notified.
            AdLogger.error("ADLIB_ERROR", "loadSplashOpenAd: ${e.message}")
        }
    }


    /**
     * For example, an ad loaded 5 hours ago gives 18,000,000 ms, which is not below 4 × 3,600,000
     * = 14,400,000, so this returns false.
     */
    private fun isWithinHours(hours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * hours
    }

    fun isAdAvailable(): Boolean {
        // An ad counts as available only if it is held and was loaded less than four hours ago.
        return appOpenAd != null && isWithinHours(4)
    }


    fun loadFirstSplashAd(activity: Activity, actName: String, adFinishListener: AdFinishListener?) {
        loadSplashOpenAd(activity, actName, adFinishListener, isFirstLoad = true)
    }


    fun showSplashAd(activity: Activity, actName: String, adFinishListener: AdFinishListener) {
        try {
            // When ads are disabled or no fresh ad is held, the caller is told through
            // adFreeOrDisabled and nothing is shown.
            if (AdController.isAdFree() || !isAdAvailable()) {
                adFinishListener.adFreeOrDisabled()
                return
            }
            // The callback is attached before show() so that all full-screen events for this
            // showing are captured.
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    AdLogger.info("ADLIB", "${logTag} onAdDismissedFullScreenContent.")
                    // The event is logged before the reference is cleared, because that reference
                    // still supplies the unit ID and adapter name.
                    AdController.logEvent(
                        placementId,
                        dismissEvent,
                        actName,
                        appOpenAd?.adUnitId,
                        "",
                        appOpenAd?.responseInfo?.mediationAdapterClassName,
                        null
                    )
                    // Clearing the reference makes isAdAvailable false, so the same ad cannot be
                    // shown twice and a new load is allowed.
                    appOpenAd = null
                    adFinishListener.adFinished()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    val adUnitId = appOpenAd?.adUnitId
                    val adNetworkName = appOpenAd?.responseInfo?.mediationAdapterClassName
                    // For any error code other than 3, the ad is dropped. With code 3, the
                    // reference is kept, so isAdAvailable can still report it.
                    if (adError.code != 3) {
                        appOpenAd = null
                    }
                    AdLogger.info("ADLIB", "$logTag onAdFailedToShowFullScreenContent: ${adError.message}")
                    AdController.logEvent(
                            placementId,
                            failedToShowEvent,
                            actName,
                            adUnitId,
                            "",
                            adNetworkName,
                            adError.code.toString()
                        )

                    // Both dismissal and a failed show end with adFinished, so the caller
                    // continues the same way after either one.
                    adFinishListener.adFinished()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    AdController.logEvent(
                        placementId,
                        showEvent,
                        actName,
                        appOpenAd?.adUnitId,
                        "",
                        appOpenAd?.responseInfo?.mediationAdapterClassName,
                        null
                    )
                    AdLogger.info("ADLIB", "$logTag onAdShowedFullScreenContent.")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    AdController.logEvent(
                        placementId,
                        impressionEvent,
                        actName,
                        appOpenAd?.adUnitId,
                        "",
                        appOpenAd?.responseInfo?.mediationAdapterClassName,
                        null
                    )
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    AdController.logEvent(
                        placementId,
                        clickEvent,
                        actName,
                        appOpenAd?.adUnitId,
                        "",
                        appOpenAd?.responseInfo?.mediationAdapterClassName,
                        null
                    )
                }
            }
            appOpenAd?.show(activity)
        } catch (e: Exception) {
            // Any exception while setting up or showing the ad is reported through adException.
            adFinishListener.adException()
        }

    }
}
