/*
 * Keeps one InterstitialAdDataModel per key in an insertion-ordered map, loads an interstitial ad
 * into it and shows it later, and logs each stage through AdController.logEvent. loadAd and showAd
 * both go through prepareAdModel, which creates a missing model and calls loadInterstitialAd. That
 * method checks the network, picks the main or back-up id and starts InterstitialAd.load with an
 * AdLoadCallback, which stores the ad or makes at most one back-up retry. showAd attaches an
 * AdFullScreenCallback, which clears the ad after a dismissal or a failed show and may request the
 * next one. The event-name fields and requestStartTime are shared by all keys.
 */
package com.telrotro.interstitial

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telrotro.admodule.R
import com.telrotro.admodule.StringIds
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.all_ads.interstitial.InterstitialAdDataModel
import java.util.LinkedHashMap

/**
 * A Kotlin object, so one map and one set of event-name fields serve every activity and every key
 * for the life of the process.
 */
object AdManager {

    /**
     * These eight step names start with the "f_" values and are overwritten by each load request,
     * so callbacks of an earlier request log under whatever names the latest request for any key
     * set.
     */
    private var clickEventName = "f_click"
    private var dismissEventName = "f_dismiss"
    private var failToLoadEventName = "f_ftl"
    private var failToShowEventName = "f_fts"
    private var impressionEventName = "f_impr"
    /**
     * Holds the request start time in milliseconds until a load succeeds, then briefly the load
     * duration, then 0L; one value is shared by all keys.
     */
    private var requestStartTime: Long? = null
    /**
     * A missing key and a key mapped to null both read as "no model" in getAdStatus and showAd;
     * prepareAdModel puts a new model in either case.
     */
    private var adModelMap: MutableMap<String, InterstitialAdDataModel?> = LinkedHashMap()
    private val LOG_TAG = AdManager::class.java.simpleName
    private var eventPrefix = "ads_inter"
    private var requestEventName = "f_request"
    private var loadEventName = "f_load"
    private var showEventName = "f_show"

    /**
     * Keeps the key with a null model, so the held ad is dropped and showAd takes its "Ad id not
     * found" branch until loadAd creates a new model.
     */
    fun resetAdModel(keyForAdIDFromInterstitialAdIdModelMap: String) {
        adModelMap[keyForAdIDFromInterstitialAdIdModelMap] = null
    }

    /**
     * Removes the key entirely, with the same effect on showAd as resetAdModel.
     */
    fun removeAdModel(keyForAdIDFromInterstitialAdIdModelMap: String) {
        adModelMap.remove(keyForAdIDFromInterstitialAdIdModelMap)
    }

    /**
     * Returns -1 when the key has no model; otherwise the codes set in this object are 0 loading,
     * 1 loaded, 2 failed to load, 3 showing, 4 failed to show and 5 dismissed.
     */
    fun getAdStatus(keyForAdIDFromInterstitialAdIdModelMap: String): Int {
        return adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.isAdStatus ?: -1
    }

    /**
     * True only while a loaded ad is held; dismissal and a failed show clear it.
     */
    fun hasLoadedAd(keyForAdIDFromInterstitialAdIdModelMap: String): Boolean {
        return adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.mAdInterstitialAd != null
    }

    /**
     * Uses the calling activity for the connectivity check, resources and the load, and always
     * starts with the main id because fullRetry is true.
     */
    fun Activity.loadAd(
        actName: String,
        keyForAdIDFromInterstitialAdIdModelMap: String,
        forLoadingTime: Boolean,
        shouldReloadOnFailure: Boolean,
        adFinishListener: AdFinishListener?
    ) {
        prepareAdModel(
            this,
            actName,
            keyForAdIDFromInterstitialAdIdModelMap,
            forLoadingTime,
            shouldReloadOnFailure,
            adFinishListener,
            true
        )
    }

    /**
     * In each branch the listener is told to go on, either here or later from AdFullScreenCallback
     * after a dismissal or a failed show; when an exception is caught it is only logged and the
     * listener gets no call.
     */
    fun Activity.showAd(
        actName: String,
        keyForAdIDFromInterstitialAdIdModelMap: String,
        shouldReloadOnFailure: Boolean,
        forLoadingTime: Boolean,
        isAdEnable: Boolean,
        shouldSkipReload: Boolean,
        adFinishListener: AdFinishListener
    ) {
        try {
            // Ad-free mode or a disabled placement skips both showing and loading.
            if (AdController.isAdFree() || !isAdEnable) {
                adFinishListener.adFreeOrDisabled()
                return
            }
            if (adModelMap[keyForAdIDFromInterstitialAdIdModelMap] != null) {
                // Clears oldActName when the same screen that loaded the ad asks to show it, so
                // the events that follow carry no previous screen name.
                if (actName == adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.oldActName) {
                    adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.oldActName = null
                }
                if (adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.mAdInterstitialAd == null) {
                    // Nothing to show yet: request an ad for the next time and let the caller go on
                    if (!shouldSkipReload) {
                        // A load starts here only when both flags are false; for example,
                        // shouldSkipReload false with shouldReloadOnFailure true makes no request.
                        if (!shouldReloadOnFailure) {
                            // The listener is passed on, so its adLoaded or adFailed arrives after
                            // adFinished below has already been called.
                            prepareAdModel(
                                this,
                                actName,
                                keyForAdIDFromInterstitialAdIdModelMap,
                                forLoadingTime,
                                shouldReloadOnFailure,
                                adFinishListener,
                                true
                            )
                        }
                    }
                    // Called whether or not a load was started, so the caller never waits for that
                    // load.
                    adFinishListener.adFinished()
                    return
                }
                // Attached before show so impression, click, show and dismiss events reach a
                // callback that holds this call's flags and listener.
                adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.mAdInterstitialAd?.fullScreenContentCallback = AdFullScreenCallback(
                    keyForAdIDFromInterstitialAdIdModelMap,
                    actName,
                    shouldSkipReload,
                    shouldReloadOnFailure,
                    this,
                    forLoadingTime,
                    adFinishListener
                )
                // The ad stays in the model after show until the dismiss or failed-show callback
                // clears it.
                adModelMap[keyForAdIDFromInterstitialAdIdModelMap]?.mAdInterstitialAd?.show(this)
            } else {
                // Reached when the key was never loaded, or was removed or reset.
                AdLogger.error(
                    "ADLIB_ERROR",
                    "$LOG_TAG showInterstitialAd: Ad id not found for $keyForAdIDFromInterstitialAdIdModelMap"
                )
                adFinishListener.adFinished()
            }
        } catch (e: Exception) {
            AdLogger.info("ADLIB_ERROR", "showInterstitialAd: error " + e.message)
        }
    }

    /**
     * Reuses an existing model, so its isAdLoading flag and any held ad stop duplicate requests;
     * only a missing or null entry gets a new empty model.
     */
    private fun prepareAdModel(
        activity: Activity,
        actName: String,
        adKey: String,
        forLoadingTime: Boolean,
        shouldReloadOnFailure: Boolean,
        adFinishListener: AdFinishListener?,
        fullRetry: Boolean
    ) {
        if (adModelMap[adKey] == null) {
            adModelMap[adKey] = InterstitialAdDataModel()
        }
        loadInterstitialAd(
            activity,
            actName,
            adKey,
            forLoadingTime,
            shouldReloadOnFailure,
            adFinishListener,
            fullRetry
        )
    }

    private fun loadInterstitialAd(
        activity: Activity,
        actName: String,
        adKey: String,
        forLoadingTime: Boolean,
        shouldReloadOnFailure: Boolean,
        adFinishListener: AdFinishListener?,
        fullRetry: Boolean
    ) {
        try {
            // Allows one request per key at a time: a load already in flight, or a key without a
            // model, makes the call return with nothing logged.
            if (adModelMap[adKey] == null || adModelMap[adKey]!!.isAdLoading) {
                return
            }
            // Ad-free mode stops the load but leaves the model as it is.
            if (AdController.isAdFree()) {
                return
            }
            // Loading goes ahead only when the active network has Wi-Fi or cellular transport;
            // with no active network, or only another transport, the call returns with nothing
            // logged and the listener not called.
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities != null) {
                if ((networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
                ) {
                    // An ad already held is kept, so repeated loadAd calls for a loaded key do
                    // nothing.
                    if (adModelMap[adKey]?.mAdInterstitialAd == null) {
                        // Marked loading before the id checks, so each early return below has to
                        // clear the flag again.
                        adModelMap[adKey]?.isAdLoading = true
                        adModelMap[adKey]?.isAdStatus = 0
                        // Cleared here and set to actName only after a successful load.
                        adModelMap[adKey]?.oldActName = null
                        // These two keys share the plain prefix, all others get their key appended
                        adModelMap[adKey]?.eventName =
                            if (adKey == activity.resources.getString(R.string.admob_nat_id_splcScnIntro_loginAndSignUpScreen) ||
                                adKey == activity.resources.getString(R.string.admob_nat_id_1_settingScreen)
                            ) {
                                // Any other key, for example "home", gives "ads_inter_home".
                                eventPrefix
                            } else {
                                "${eventPrefix}_$adKey"
                            }
                        var adId: String?
                        // First request uses the main id, the retry after a failure uses the back-up id
                        if (fullRetry) {
                            // These names belong to the object, not to the key, and stay as set
                            // here until the next request for any key.
                            requestEventName = "f_request"
                            failToLoadEventName = "f_ftl"
                            loadEventName = "f_load"
                            showEventName = "f_show"
                            failToShowEventName = "f_fts"
                            dismissEventName = "f_dismiss"
                            impressionEventName = "f_impr"
                            clickEventName = "f_click"
                            adId = AdController.interstitialAdIdModelMap[adKey]?.firstId
                        } else {
                            requestEventName = "b_request"
                            failToLoadEventName = "b_ftl"
                            loadEventName = "b_load"
                            showEventName = "b_show"
                            failToShowEventName = "b_fts"
                            dismissEventName = "b_dismiss"
                            impressionEventName = "b_impr"
                            clickEventName = "b_click"
                            // Both ids come from the same AdController entry; a key missing there
                            // gives null and ends in the empty-id branch below.
                            adId = AdController.interstitialAdIdModelMap[adKey]?.backId
                        }
                        // A null or empty id ends the attempt without calling the listener.
                        if (adId == null || adId.isEmpty()) {
                            AdLogger.info(
                                "ADLIB",
                                "$LOG_TAG loadInterstitialAd: Ad id not found for $adKey"
                            )
                            adModelMap[adKey]?.isAdLoading = false // nothing is in flight: a load once the ids are set must go ahead
                            return
                        }
                        // The start time is recorded only for callers that measure load time;
                        // otherwise the shared value is left as it is.
                        if (forLoadingTime) {
                            requestStartTime = System.currentTimeMillis()
                        }
                        // The request event is logged before the load starts; oldActName was just
                        // cleared, so it is logged as null.
                        AdController.logEvent(
                            adModelMap[adKey]?.eventName ?: "",
                            requestEventName,
                            actName,
                            adId,
                            adModelMap[adKey]?.oldActName,
                            null,
                            null
                        )
                        // adId is a var, so a val copy is handed to the callback for its failure
                        // event.
                        val finalAdId = adId
                        // The result arrives through AdLoadCallback; until then isAdLoading stays
                        // true and blocks new requests for this key.
                        InterstitialAd.load(
                            activity,
                            adId,
                            AdManagerAdRequest.Builder().build(),
                            AdLoadCallback(
                                adKey,
                                actName,
                                finalAdId,
                                fullRetry,
                                shouldReloadOnFailure,
                                activity,
                                forLoadingTime,
                                adFinishListener
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as from the service lookup or resource access, ends the attempt
            // with only this log entry.
            AdLogger.error(
                "ADLIB_ERROR",
                "$LOG_TAG loadInterstitialAd: Ad id not found for Error $adKey"
            )
        }
    }

    /**
     * Carries the arguments of one load so its result updates the right model and can decide on a
     * back-up retry.
     */
    class AdLoadCallback(
        private val adKey: String,
        private val actName: String,
        private val finalAdId: String,
        private val fullRetry: Boolean,
        private val shouldReloadOnFailure: Boolean,
        private val activity: Activity,
        private val forLoadingTime: Boolean,
        private val adFinishListener: AdFinishListener?
    ) :
        InterstitialAdLoadCallback() {

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            super.onAdLoaded(interstitialAd)
            // Turns the stored request time into the load duration
            if (forLoadingTime && requestStartTime != null) {
                // Example: start at 10_000 and loaded at 12_500 gives 2_500 ms; since the start
                // time is shared, another key's request in between changes the result.
                requestStartTime = System.currentTimeMillis() - requestStartTime!!
            }

            // Status 1 and a held ad make hasLoadedAd true and let showAd display it.
            adModelMap[adKey]?.isAdStatus = 1
            adModelMap[adKey]?.isAdLoading = false
            adModelMap[adKey]?.mAdInterstitialAd = interstitialAd
            // Logs the ad's own unit id and adapter class name; oldActName is still null here
            // because it is set only after the listener call.
            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                loadEventName,
                actName,
                interstitialAd.adUnitId,
                adModelMap[adKey]?.oldActName,
                interstitialAd.responseInfo.mediationAdapterClassName,
                null
            )
            // Paid events of this ad are reported under its event name.
            val eventName = adModelMap[adKey]?.eventName ?: ""
            // Each paid event passes the value in micros, currency code, precision type and this
            // ad's unit id to AdController.
            interstitialAd.setOnPaidEventListener { v ->
                AdController.adEventBundleCallback(eventName, activity.getString(StringIds.paidEvent), v.valueMicros, v.currencyCode, v.precisionType, interstitialAd.adUnitId)
            }
            // Runs before oldActName is set and before the shared start time is reset.
            adFinishListener?.adLoaded()

            // Kept so later events for this ad carry the screen that requested it; showAd clears
            // it when that same screen shows the ad.
            adModelMap[adKey]?.oldActName = actName
            if (forLoadingTime) {
                requestStartTime = 0L
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            // No ad object exists, so the requested id and the error code as text are logged.
            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                failToLoadEventName,
                actName,
                finalAdId,
                adModelMap[adKey]?.oldActName,
                null,
                loadAdError.code.toString()
            )
            // Status 2 and a cleared flag let a later loadAd or showAd start a new request.
            adModelMap[adKey]?.isAdStatus = 2
            adModelMap[adKey]?.isAdLoading = false
            adModelMap[adKey]?.mAdInterstitialAd = null
            // Retries only when back-up ids are required, this was the main-id attempt and the
            // caller asked for reload on failure; a failed back-up attempt has fullRetry false and
            // goes to adFailed, so there is at most one retry.
            if (!AdController.backIdRequired || !fullRetry || !shouldReloadOnFailure) {
                adFinishListener?.adFailed()
            } else {
                // One more try with the back-up id
                prepareAdModel(
                    activity,
                    actName,
                    adKey,
                    forLoadingTime,
                    true,
                    adFinishListener,
                    false
                )
            }
        }
    }


    /**
     * Holds the arguments of one show, with onFailReload taking showAd's shouldReloadOnFailure, so
     * its events and follow-up load use them.
     */
    class AdFullScreenCallback(
        private val adKey: String,
        private val actName: String,
        private val shouldSkipReload: Boolean,
        private val onFailReload: Boolean,
        private val activity: Activity,
        private val forLoadingTime: Boolean,
        private val adFinishListener: AdFinishListener
    ) : FullScreenContentCallback() {
        /**
         * Impression, click and show events read the ad from the map, so they carry its unit id
         * only while it is still stored.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                impressionEventName,
                actName,
                adModelMap[adKey]?.mAdInterstitialAd?.adUnitId,
                adModelMap[adKey]?.oldActName,
                adModelMap[adKey]?.mAdInterstitialAd?.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdClicked() {
            super.onAdClicked()
            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                clickEventName,
                actName,
                adModelMap[adKey]?.mAdInterstitialAd?.adUnitId,
                adModelMap[adKey]?.oldActName,
                adModelMap[adKey]?.mAdInterstitialAd?.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // Tracking is set inactive while the ad covers the screen and set active again on
            // dismissal or a failed show.
            AdTrackingState.setActive(false)
            adModelMap[adKey]?.isAdStatus = 3

            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                showEventName,
                actName,
                adModelMap[adKey]?.mAdInterstitialAd?.adUnitId,
                adModelMap[adKey]?.oldActName,
                adModelMap[adKey]?.mAdInterstitialAd?.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                dismissEventName,
                actName,
                adModelMap[adKey]?.mAdInterstitialAd?.adUnitId,
                adModelMap[adKey]?.oldActName,
                adModelMap[adKey]?.mAdInterstitialAd?.responseInfo?.mediationAdapterClassName,
                null
            )
            // Cleared only after the dismiss event, so that event still carries the ad's unit id.
            adModelMap[adKey]?.mAdInterstitialAd = null
            adModelMap[adKey]?.isAdStatus = 5
            // Same rule as showAd: a new main-id load starts only when both flags are false.
            if (!shouldSkipReload) {
                if (!onFailReload) {
                    prepareAdModel(
                        activity,
                        actName,
                        adKey,
                        forLoadingTime,
                        onFailReload,
                        adFinishListener,
                        true
                    )
                }
            }
            // Cleared after the follow-up request has been started.
            adModelMap[adKey]?.oldActName = null
            AdTrackingState.setActive(true)
            // The listener hears adFinished only after the reload has been started and tracking is
            // active again.
            adFinishListener.adFinished()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // Status 4 is set before the event, and the ad is cleared only after it, so the event
            // can still read the ad's unit id.
            adModelMap[adKey]?.isAdStatus = 4

            AdController.logEvent(
                adModelMap[adKey]?.eventName ?: "",
                failToShowEventName,
                actName,
                adModelMap[adKey]?.mAdInterstitialAd?.adUnitId,
                adModelMap[adKey]?.oldActName,
                adModelMap[adKey]?.mAdInterstitialAd?.responseInfo?.mediationAdapterClassName,
                adError.code.toString()
            )

            // With no held ad, the next showAd takes its load-and-finish branch unless a new ad
            // has loaded by then.
            adModelMap[adKey]?.mAdInterstitialAd = null
            if (!shouldSkipReload) {
                if (!onFailReload) {
                    prepareAdModel(
                        activity,
                        actName,
                        adKey,
                        forLoadingTime,
                        onFailReload,
                        adFinishListener,
                        true
                    )
                }
            }
            adModelMap[adKey]?.oldActName = null
            AdTrackingState.setActive(true)
            // As with a dismissal, a failed show ends with adFinished, so the caller goes on.
            adFinishListener.adFinished()
        }
    }
}
