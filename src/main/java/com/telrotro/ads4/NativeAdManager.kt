/*
 * Shows native ads in a host FrameLayout, either from a fresh SDK request or from a preloaded ad,
 * and logs each request and result through AdController. The public loadNativeAd and
 * preloadNativeAd go through callLoadNativeAds and callPreloadNativeAd to the two Impl functions;
 * the listeners call the same hops to retry with the backId. State is shared through
 * AdStateHolder.INSTANCE (adData, sessionName) and through cachedNativeAd, preloadTimer and
 * isPreloading here, which PreloadAdListener and NativeAdWaitTimer also read and write. A
 * preload-flag load either shows cachedNativeAd at once or starts a preload plus a
 * NativeAdWaitTimer that polls the cache.
 */
package com.telrotro.ads4

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telrotro.admodule.StringIds
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.adcore.AdTypeResolver
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdDataModel
import kotlin.jvm.internal.Ref

object NativeAdManager {
    /**
     * Filled by onPreloadedAd or by promoting a matching AdStateHolder ad, and cleared by release
     * and PreloadAdListener.onAdClosed. While it is non-null, preloadNativeAdImpl returns without
     * making a new request.
     */
    internal var cachedNativeAd: NativeAd? = null
    /**
     * The wait timer of the pending preload-flag load. A new wait cancels the old one, and the
     * timer sets this field back to null when it finishes.
     */
    internal var preloadTimer: CountDownTimer? = null
    /**
     * True while a preload request is in flight, which makes overlapping preload calls return
     * early. It is reset by onPreloadedAd, by PreloadAdListener's load and failure callbacks, by a
     * missing ad id, or by an exception thrown after it was set.
     */
    internal var isPreloading = false

    /**
     * Runs its checks in this order: ad-free or disabled, then offline, each of which hides the
     * frame and reports adFreeOrDisabled; then it puts up the loading view; then it takes one of
     * three paths: the preload cache, reuse of AdStateHolder.adData, or a fresh SDK request.
     * isPrimaryAdAttempt picks firstId and the f_ event names, or backId and the b_ names. Any
     * exception hides the frame and reports adException.
     */
    private fun loadNativeAdsImpl(
        activity: Activity,
        openFromActNameParameter: String,
        shouldCheckConnectivity: Boolean,
        isClickable: Boolean,
        isPreloadFlag: Boolean,
        adFrameContainer: FrameLayout,
        adViewContainer: ViewGroup,
        activityClassFlags: Pair<*, *>?,
        adKeyName: String,
        adFinishListener: AdFinishListener?,
        isPrimaryAdAttempt: Boolean,
        customAdView: CustomNativeAdView
    ) {
        try {
            //noinspection ConstantValue
            if ((AdController.isAdFree()) || !shouldCheckConnectivity) {
                AdTypeResolver.hideView(adFrameContainer)
                adFinishListener?.adFreeOrDisabled()
                return
            }
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            // getNetworkCapabilities gives null when there is no active network, which leaves
            // isOnline false. Only Wi-Fi or cellular transport counts, so an Ethernet-only network
            // is treated as offline.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            var isOnline = false
            if (networkCapabilities != null) {
                isOnline =
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            if (!isOnline) {
                AdTypeResolver.hideView(adFrameContainer)
                adFinishListener?.adFreeOrDisabled()
                return
            }

            // The frame is emptied and given the custom view before any branch runs, so every path
            // below fills that same view and clears its loading state.
            AdTypeResolver.showView(adFrameContainer)
            adFrameContainer.removeAllViews()
            adFrameContainer.addView(customAdView.view)
            customAdView.showLoading()

            val instance = AdStateHolder.INSTANCE
            if (isPreloadFlag) {
                // A preload-flag load drops AdStateHolder's ad and session, so only cachedNativeAd
                // is used on this path.
                instance.adData = null
                instance.sessionName = null
                // On a cache hit the listener hears adLoaded before the view is populated.
                // cachedNativeAd is not cleared here, so the next preload-flag load can show the
                // same ad again until release or a close clears it.
                if (cachedNativeAd != null) {
                    customAdView.clearLoading()
                    adFinishListener?.adLoaded()
                    NativeAdViewsKt.populateNativeAdView(activity, cachedNativeAd!!, customAdView, activityClassFlags)
                    return
                } else {
                    // On a cache miss, a preload is started as a primary attempt with the
                    // connectivity flag true, and it reports to adFinishListener. If a preload is
                    // already in flight, that call reports adFreeOrDisabled to the listener, yet
                    // the timer below still waits. The timer checks the cache every 2 s for up to
                    // 10 s and shows the ad once onPreloadedAd fills the cache.
                    preloadNativeAdImpl(
                        activity,
                        openFromActNameParameter,
                        true,
                        adKeyName,
                        adFinishListener,
                        true
                    )
                    // Cancelling the earlier timer keeps only one wait running, so the view of an
                    // earlier load is no longer filled by that timer.
                    if (preloadTimer != null) {
                        preloadTimer!!.cancel()
                        preloadTimer = null
                    }
                    preloadTimer = NativeAdWaitTimer(
                        customAdView,
                        adFinishListener,
                        activity,
                        openFromActNameParameter,
                        isPreloadFlag,
                        adKeyName,
                        activityClassFlags
                    )
                    preloadTimer!!.start()
                    return
                }
            } else {
                // The reuse path shows an ad kept in AdStateHolder from an earlier load with the
                // same key; isAdShown stops it from being shown twice. sessionName is set when the
                // ad came from another act: an ad loaded on act "A" and shown on "B" has its later
                // listener events logged under "B". On the same act, sessionName is cleared
                // instead.
                if (instance.adData != null && !NativeAdViewsKt.isAdShown() && instance.adData?.keyForAdIDFromNativeAdIdModelMap == adKeyName) {
                    NativeAdViewsKt.setAdShown(true)
                    if (instance.adData?.oldActName == openFromActNameParameter) {
                        instance.sessionName = null
                    } else {
                        instance.sessionName =
                            openFromActNameParameter
                    }
                    customAdView.clearLoading()
                    NativeAdViewsKt.populateNativeAdView(
                        activity,
                        instance.adData!!.mNativeAd!!,
                        customAdView,
                        activityClassFlags
                    )
                    adFinishListener?.adLoaded()
                } else {
                    // The fresh-request path. adSettings is shared by the forNativeAd callback and
                    // LoadAdListener, so both work on the same NativeAd.
                    val adSettings = Ref.ObjectRef<NativeAd?>()

                    // Initialize flags to default
                    NativeAdViewsKt.setAdShown(false)
                    instance.adData = null
                    instance.sessionName = null

                    // The screen is "ads_native" for the primaryKey and backKey resources and
                    // "ads_native_" plus the key otherwise; for example, key "home" gives
                    // "ads_native_home".
                    val screen =
                        if (adKeyName == activity.resources.getString(StringIds.primaryKey) || adKeyName == activity.resources.getString(StringIds.backKey)) "ads_native" else "ads_native_$adKeyName"

                    var fRequest = "f_request"
                    var fFtl = "f_ftl"
                    var fLoad = "f_load"
                    var fOpen = "f_open"
                    var fClose = "f_close"
                    var fImpr = "f_impr"
                    var fClick = "f_click"

                    var adUnitId: String? = null

                    // A missing map entry leaves adUnitId null, which the empty check below
                    // handles.
                    if (isPrimaryAdAttempt) {
                        adUnitId = AdController.nativeAdIdModelMap[adKeyName]?.firstId
                    } else {
                        // Fallback
                        fRequest = "b_request"
                        fFtl = "b_ftl"
                        fLoad = "b_load"
                        fOpen = "b_open"
                        fClose = "b_close"
                        fImpr = "b_impr"
                        fClick = "b_click"
                        adUnitId = AdController.nativeAdIdModelMap[adKeyName]?.backId
                    }

                    // A missing id hides the container and reports adFailed.
                    if (adUnitId.isNullOrEmpty()) {
                        AdLogger.error("ADLIB_ERROR", "loadNativeAds: Ad id not found for $adKeyName")
                        AdTypeResolver.hideView(adFrameContainer)
                        adFinishListener?.adFailed()
                        return
                    }

                    // sessionName was just cleared above, so this request event always uses
                    // openFromActNameParameter; it has no adapter class and no error code.
                    AdController.logEvent(
                        screen,
                        fRequest,
                        if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
                        adUnitId,
                        instance.validateActName(openFromActNameParameter),
                        null,
                        null
                    )
                    // The forNativeAd callback receives the ad, LoadAdListener handles logging and
                    // the backId retry, and the AdChoices icon is placed at the top right.
                    val builder = AdLoader.Builder(activity, adUnitId)
                        .forNativeAd { nativeAd ->
                            onNativeAdReceived(
                                customAdView,
                                adSettings,
                                openFromActNameParameter,
                                adKeyName,
                                adFinishListener,
                                activity,
                                activityClassFlags,
                                nativeAd
                            )
                        }
                        .withAdListener(
                            LoadAdListener(
                                screen, fFtl, openFromActNameParameter, adUnitId, isPrimaryAdAttempt,
                                activity, shouldCheckConnectivity, isClickable, isPreloadFlag,
                                adFrameContainer, adViewContainer, activityClassFlags, adKeyName,
                                adFinishListener, customAdView,
                                fClick, adSettings,
                                fLoad, fClose, fOpen, fImpr
                            )
                        )
                        .withNativeAdOptions(
                            NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build()
                        )
                    // The results arrive later through the callbacks, so this method returns
                    // without knowing whether the load succeeded.
                    builder.build().loadAd(AdManagerAdRequest.Builder().build())
                    return
                }
            }
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "loadNativeAds: " + e.message)
            AdTypeResolver.hideView(adFrameContainer)
            adFinishListener?.adException()
        }
    }

    /**
     * Requests a native ad into cachedNativeAd without showing it. Being ad-free, offline,
     * disabled or already preloading each report adFreeOrDisabled. A matching AdStateHolder ad is
     * moved into the cache and reported as loaded without a request.
     */
    private fun preloadNativeAdImpl(
        activity: Activity,
        openFromActNameParameter: String,
        shouldCheckConnectivity: Boolean,
        adKeyName: String,
        adFinishListener: AdFinishListener?,
        isPrimaryAdAttempt: Boolean
    ) {
        var preloadStarted = false
        try {
            // The screen is "ads_native" for the primaryKey and secondaryKey resources and
            // "ads_native_" plus the key otherwise.
            val screen =
                if (adKeyName == activity.resources.getString(StringIds.primaryKey) || adKeyName == activity.resources.getString(StringIds.secondaryKey)) "ads_native" else "ads_native_$adKeyName"

            //noinspection ConstantValue
            if (AdController.isAdFree()) {
                adFinishListener?.adFreeOrDisabled()
                return
            }

            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            var isOnline = false
            if (networkCapabilities != null) {
                isOnline =
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            if (!isOnline) {
                adFinishListener?.adFreeOrDisabled()
                return
            }
            if (!shouldCheckConnectivity || isPreloading) {
                adFinishListener?.adFreeOrDisabled()
                return
            }
            // An already filled cache ends the call without any listener callback.
            if (cachedNativeAd != null) {
                return
            }
            val instance = AdStateHolder.INSTANCE
            // adData from an earlier direct load with the same key is promoted into the cache.
            // adData stays set, and sessionName now names this act.
            if (instance.adData != null && instance.adData?.keyForAdIDFromNativeAdIdModelMap == adKeyName) {
                cachedNativeAd = instance.adData?.mNativeAd
                instance.sessionName = openFromActNameParameter
                adFinishListener?.adLoaded()
                return
            }
            instance.adData = null
            instance.sessionName = null
            // Set only after the early returns above; a later early return or exception clears it
            // again, so the flag is never left stuck true.
            isPreloading = true
            preloadStarted = true

            var fRequest = "f_request"
            var fFtl = "f_ftl"
            var fLoad = "f_load"
            var fOpen = "f_open"
            var fClose = "f_close"
            var fImpr = "f_impr"
            var fClick = "f_click"
            var adUnitId: String? = null

            if (isPrimaryAdAttempt) {
                adUnitId = AdController.nativeAdIdModelMap[adKeyName]?.firstId
            } else {
                fRequest = "b_request"
                fFtl = "b_ftl"
                fLoad = "b_load"
                fOpen = "b_open"
                fClose = "b_close"
                fImpr = "b_impr"
                fClick = "b_click"
                adUnitId = AdController.nativeAdIdModelMap[adKeyName]?.backId
            }

            if (adUnitId.isNullOrEmpty()) {
                AdLogger.error("ADLIB_ERROR", "preloadNativeAd: Ad id not found for $adKeyName")
                isPreloading = false
                adFinishListener?.adFailed()
                return
            }

            // The request is logged with the plain act name and null in the validateActName slot,
            // as are all PreloadAdListener events.
            AdController.logEvent(
                screen,
                fRequest,
                openFromActNameParameter,
                adUnitId,
                null,
                null,
                null
            )
            // onPreloadedAd stores the ad, while PreloadAdListener logs the events and runs the
            // backId retry.
            val builder = AdLoader.Builder(activity, adUnitId)
                .forNativeAd { nativeAd -> onPreloadedAd(openFromActNameParameter, adKeyName, nativeAd) }
                .withAdListener(
                    PreloadAdListener(
                        screen, fOpen, openFromActNameParameter, adUnitId, fImpr, fClick, fLoad,
                        adFinishListener, activity, fClose, fFtl, isPrimaryAdAttempt,
                        shouldCheckConnectivity, adKeyName
                    )
                )
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build()
                )
            val adLoader = builder.build()
            adLoader.loadAd(AdManagerAdRequest.Builder().build())
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "preloadNativeAd_catch: " + e.message)
            // preloadStarted tells an exception thrown after this call set isPreloading from one
            // thrown earlier, when the flag may belong to another preload still in flight.
            if (preloadStarted) isPreloading = false
            adFinishListener?.adException()
        }
    }

    /**
     * Stores a freshly loaded direct ad in both adSettings and AdStateHolder.adData, keyed by
     * adKeyName and tagged with the act name. This lets a later load with the same key reuse it
     * and lets LoadAdListener log its adapter class. The listener hears adLoaded before the view
     * is populated.
     */
    fun onNativeAdReceived(
        customAdView: CustomNativeAdView,
        adSettings: Ref.ObjectRef<NativeAd?>,
        openFromActNameParameter: String,
        adKeyName: String,
        adFinishListener: AdFinishListener?,
        activity: Activity,
        activityClassFlags: Pair<*, *>?,
        nativeAd: NativeAd
    ) {
        customAdView.clearLoading()
        adSettings.element = nativeAd
        val instance = AdStateHolder.INSTANCE
        instance.adData = AdDataModel()
        instance.adData?.oldActName = openFromActNameParameter
        instance.adData?.mNativeAd = nativeAd
        instance.adData?.keyForAdIDFromNativeAdIdModelMap = adKeyName
        adFinishListener?.adLoaded()
        NativeAdViewsKt.populateNativeAdView(activity, adSettings.element!!, customAdView, activityClassFlags)
    }

    /**
     * A non-private hop to loadNativeAdsImpl, used by LoadAdListener to restart a load with
     * isPrimaryAdAttempt false.
     */
    fun callLoadNativeAds(
        activity: Activity,
        openFromActNameParameter: String,
        shouldCheckConnectivity: Boolean,
        isClickable: Boolean,
        isPreloadFlag: Boolean,
        adFrameContainer: FrameLayout,
        adViewContainer: ViewGroup,
        activityClassFlags: Pair<*, *>?,
        adKeyName: String,
        adFinishListener: AdFinishListener?,
        isPrimaryAdAttempt: Boolean,
        customAdView: CustomNativeAdView
    ) {
        loadNativeAdsImpl(
            activity,
            openFromActNameParameter,
            shouldCheckConnectivity,
            isClickable,
            isPreloadFlag,
            adFrameContainer,
            adViewContainer,
            activityClassFlags,
            adKeyName,
            adFinishListener,
            isPrimaryAdAttempt,
            customAdView
        )
    }

    /**
     * A non-private hop to preloadNativeAdImpl, used by PreloadAdListener for the backId retry and
     * by loadNativeAdsImpl on a cache miss.
     */
    fun callPreloadNativeAd(
        activity: Activity,
        openFromActNameParameter: String,
        shouldCheckConnectivity: Boolean,
        adKeyName: String,
        adFinishListener: AdFinishListener?,
        isPrimaryAdAttempt: Boolean
    ) {
        preloadNativeAdImpl(
            activity,
            openFromActNameParameter,
            shouldCheckConnectivity,
            adKeyName,
            adFinishListener,
            isPrimaryAdAttempt
        )
    }

    /**
     * Fills the cache and mirrors the ad into AdStateHolder.adData, then clears isPreloading so
     * that another preload may start. A waiting NativeAdWaitTimer sees the cached ad on its next 2
     * s tick.
     */
    private fun onPreloadedAd(
        openFromActNameParameter: String,
        adKeyName: String,
        nativeAd: NativeAd
    ) {
        cachedNativeAd = nativeAd
        val instance = AdStateHolder.INSTANCE
        instance.adData = AdDataModel()
        instance.adData?.oldActName = openFromActNameParameter
        instance.adData?.mNativeAd = nativeAd
        instance.adData?.keyForAdIDFromNativeAdIdModelMap = adKeyName
        isPreloading = false
    }

    // --- Public API ---

    fun loadNativeAd(
        activity: Activity,
        openFromActNameParameter: String,
        shouldCheckConnectivity: Boolean,
        isClickable: Boolean,
        isPreloadFlag: Boolean,
        adFrameContainer: FrameLayout,
        adViewContainer: ViewGroup,
        activityClassFlags: Pair<*, *>?,
        adKeyName: String,
        adFinishListener: AdFinishListener?
    ) {
        // Public loads always start as a primary attempt with a new CustomNativeAdView built from
        // adViewContainer and isClickable.
        callLoadNativeAds(
            activity,
            openFromActNameParameter,
            shouldCheckConnectivity,
            isClickable,
            isPreloadFlag,
            adFrameContainer,
            adViewContainer,
            activityClassFlags,
            adKeyName,
            adFinishListener,
            true,
            CustomNativeAdView(activity, adViewContainer, isClickable)
        )
    }

    fun preloadNativeAd(
        activity: Activity,
        openFromActNameParameter: String,
        shouldCheckConnectivity: Boolean,
        adKeyName: String,
        adFinishListener: AdFinishListener?
    ) {
        // Public preloads always start as a primary attempt; the backId is only tried through
        // PreloadAdListener's retry.
        callPreloadNativeAd(
            activity,
            openFromActNameParameter,
            shouldCheckConnectivity,
            adKeyName,
            adFinishListener,
            true
        )
    }

    /**
     * Drops the cached ad and stops a pending wait timer, but only when a cached ad exists;
     * AdStateHolder and isPreloading are left as they are.
     */
    fun release() {
        if (cachedNativeAd != null) {
            cachedNativeAd = null
            preloadTimer?.cancel()
            preloadTimer = null
        }
    }
}
