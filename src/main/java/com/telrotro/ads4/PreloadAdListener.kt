/*
 * Handles the ad SDK callbacks for a preload request started by
 * NativeAdManager.preloadNativeAdImpl. Every callback logs through AdController with the act name
 * as passed and null in the act-check slot. Except for the failure event, the adapter class name
 * is read from NativeAdManager.cachedNativeAd, so it is null while the cache is empty. Load and
 * failure callbacks clear isPreloading and notify the listener, and a failed primary attempt
 * retries once with the backId. An impression clears AdStateHolder, and a close empties the cache.
 */
package com.telrotro.ads4

import android.app.Activity
import com.telrotro.adcore.AdController
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

/**
 * Listener captured for preloading native ads.
 */
internal class PreloadAdListener(
    private val screen: String,
    private val fOpen: String,
    private val openFromActNameParameter: String,
    private val adUnitId: String?,
    private val fImpr: String,
    private val fClick: String,
    private val fLoad: String,
    private val adFinishListener: AdFinishListener?,
    private val activity: Activity,
    private val fClose: String,
    private val fFtl: String,
    private val isPrimaryAdAttempt: Boolean,
    private val shouldCheckConnectivity: Boolean,
    private val adKeyName: String
    ) : AdListener() {
        /**
         * After the preloaded ad is shown, AdStateHolder no longer holds it, so a direct load will
         * not reuse it and a preload will not promote it again.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            // Clear the previous session on impression
            AdStateHolder.INSTANCE.sessionName = null
            AdStateHolder.INSTANCE.adData = null

            AdController.logEvent(
                screen,
                fImpr,
                openFromActNameParameter,
                adUnitId,
                null,
                if (NativeAdManager.cachedNativeAd != null && NativeAdManager.cachedNativeAd!!.responseInfo != null) NativeAdManager.cachedNativeAd!!.responseInfo!!.mediationAdapterClassName else null,
                null
            )
        }

        /**
         * Closing empties cachedNativeAd, so the next preload-flag load waits for a new preload
         * instead of showing this ad again.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            AdTrackingState.setDebugMode(true)
            AdController.logEvent(
                screen,
                fClose,
                openFromActNameParameter,
                adUnitId,
                null,
                if (NativeAdManager.cachedNativeAd != null && NativeAdManager.cachedNativeAd!!.responseInfo != null) NativeAdManager.cachedNativeAd!!.responseInfo!!.mediationAdapterClassName else null,
                null
            )
            NativeAdManager.cachedNativeAd = null
        }

        override fun onAdOpened() {
            super.onAdOpened()
            AdController.logEvent(
                screen,
                fOpen,
                openFromActNameParameter,
                adUnitId,
                null,
                if (NativeAdManager.cachedNativeAd != null && NativeAdManager.cachedNativeAd!!.responseInfo != null) NativeAdManager.cachedNativeAd!!.responseInfo!!.mediationAdapterClassName else null,
                null
            )
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            AdController.logEvent(
                screen,
                fFtl,
                openFromActNameParameter,
                adUnitId,
                null,
                null,
                "" + loadAdError.code
            )
            // Cleared before the retry, because callPreloadNativeAd returns early with
            // adFreeOrDisabled while isPreloading is true.
            NativeAdManager.isPreloading = false
            // The retry passes false and reuses the same adFinishListener, so a second failure
            // reaches adFailed instead of looping.
            if (AdController.backIdRequired && isPrimaryAdAttempt) {
                NativeAdManager.callPreloadNativeAd(
                    activity,
                    openFromActNameParameter,
                    shouldCheckConnectivity,
                    adKeyName,
                    adFinishListener,
                    false
                )
                return
            }
            if (adFinishListener != null) {
                adFinishListener.adFailed()
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // Also cleared by onPreloadedAd, so the flag is reset whichever callback arrives
            // first.
            NativeAdManager.isPreloading = false
            AdController.logEvent(
                screen,
                fLoad,
                openFromActNameParameter,
                adUnitId,
                null,
                if (NativeAdManager.cachedNativeAd != null && NativeAdManager.cachedNativeAd!!.responseInfo != null) NativeAdManager.cachedNativeAd!!.responseInfo!!.mediationAdapterClassName else null,
                null
            )
            // The paid-event hook is attached only if the cache is already filled when this
            // callback runs.
            if (NativeAdManager.cachedNativeAd != null) {
                NativeAdViewsKt.logPaidEvents(activity, screen, NativeAdManager.cachedNativeAd!!, adUnitId)
            }
            if (adFinishListener != null) {
                adFinishListener.adLoaded()
            }
        }

        override fun onAdClicked() {
            super.onAdClicked()
            // Clicks are only logged; the cached ad and AdStateHolder stay as they are.
            AdController.logEvent(
                screen,
                fClick,
                openFromActNameParameter,
                adUnitId,
                null,
                if (NativeAdManager.cachedNativeAd != null && NativeAdManager.cachedNativeAd!!.responseInfo != null) NativeAdManager.cachedNativeAd!!.responseInfo!!.mediationAdapterClassName else null,
                null
            )
        }
    }
