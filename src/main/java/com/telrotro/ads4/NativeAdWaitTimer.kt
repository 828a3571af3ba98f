package com.telrotro.ads4

import android.app.Activity
import android.os.CountDownTimer
import android.util.Pair
import com.telrotro.adcore.AdTypeResolver
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

/**
 * Waits up to 10 s, checking every 2 s, for a running preload to fill
 * NativeAdManager.cachedNativeAd, then shows that ad.
 */
internal class NativeAdWaitTimer(
    private val customAdView: CustomNativeAdView,
    private val activityInfo: AdFinishListener?,
    private val activity: Activity,
    private val openFromActNameParameter: String,
    private val isPreloadFlag: Boolean,
    private val adKeyName: String,
    private val activityClassFlags: Pair<*, *>?
) : CountDownTimer(10000, 2000) {
    override fun onTick(l: Long) {
        // If the preloaded ad is already cached, finish the timer early
        if (NativeAdManager.cachedNativeAd != null) {
            // onFinish cancels the timer held in preloadTimer, so this timer does not finish a
            // second time.
            onFinish()
        }
    }

    override fun onFinish() {
        if (NativeAdManager.preloadTimer != null) {
            NativeAdManager.preloadTimer!!.cancel()
        }
        NativeAdManager.preloadTimer = null
        if (NativeAdManager.cachedNativeAd != null) {
            customAdView.clearLoading()
            if (activityInfo != null) {
                activityInfo.adLoaded()
            }
            NativeAdManager.cachedNativeAd?.let {
                NativeAdViewsKt.populateNativeAdView(activity, it, customAdView, activityClassFlags)
            }
        } else {
            // With no ad after 10 s, the waiting view is hidden, as a failed direct load hides
            // its container, and another preload starts with no listener. The listener is not
            // called here: the preload call made before this wait reports to it.
            AdTypeResolver.hideView(customAdView.view)
            NativeAdManager.preloadNativeAd(
                activity,
                openFromActNameParameter,
                isPreloadFlag,
                adKeyName,
                null
            )
        }
    }
}
