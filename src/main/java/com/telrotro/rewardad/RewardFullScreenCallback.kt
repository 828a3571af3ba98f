/*
 * Receives the full-screen events of a shown rewarded ad and logs each one under the latest
 * request's event names, with the cached ad's unit id and adapter class. AdTrackingState is set
 * inactive while the ad is on screen and set active again on dismissal or failed show. Both of
 * those outcomes clear the cache, so the next call loads a new ad.
 */
package com.telrotro.rewardad

import android.app.Activity
import com.telrotro.admodule.AdTypeIds
import com.telrotro.adcore.AdController
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

internal class RewardFullScreenCallback(
    private val actName: String,
    private val adFinishListener: AdFinishListener,
    private val callFromSecond: Boolean,
    private val activity: Activity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        // Unit id and adapter class are read from the cached ad field and log as null if it has
        // already been cleared.
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.clickEvent,
            actName,
            BannerAdHelper.rewardedAd?.adUnitId,
            null,
            BannerAdHelper.rewardedAd?.responseInfo?.mediationAdapterClassName,
            null
        )
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        AdTrackingState.setActive(true)
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.dismissEvent,
            actName,
            BannerAdHelper.rewardedAd?.adUnitId,
            null,
            BannerAdHelper.rewardedAd?.responseInfo?.mediationAdapterClassName,
            null
        )
        // rewardGranted false means the reward was earned, so the listener gets adFinished;
        // otherwise it gets adSkipped. It is then reset to true, so the next show starts unearned.
        if (!BannerAdHelper.rewardGranted) adFinishListener.adFinished() else adFinishListener.adSkipped()
        BannerAdHelper.rewardGranted = true
        // Cleared only after logging, so the dismiss event still carries the ad's unit id.
        BannerAdHelper.rewardedAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        adFinishListener.adFailed()
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.failToShowEvent,
            actName,
            BannerAdHelper.rewardedAd?.adUnitId,
            null,
            BannerAdHelper.rewardedAd?.responseInfo?.mediationAdapterClassName,
            adError.code.toString()
        )
        AdTrackingState.setActive(true)
        BannerAdHelper.rewardedAd = null
        // && binds tighter than ||. The preload therefore runs for the fallback type whatever
        // callFromSecond is, and for the rewarded type only when callFromSecond is true. It passes
        // no listener.
        if (callFromSecond && AdController.getAdType(activity) == activity.resources.getInteger(AdTypeIds.rewardedType)
            || AdController.getAdType(activity) == activity.resources.getInteger(AdTypeIds.fallbackType)) {
            BannerAdHelper.preLoadRewardAd(activity, actName, null)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.impressionEvent,
            actName,
            BannerAdHelper.rewardedAd?.adUnitId,
            null,
            BannerAdHelper.rewardedAd?.responseInfo?.mediationAdapterClassName,
            null
        )
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AdTrackingState.setActive(false)
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.showEvent,
            actName,
            BannerAdHelper.rewardedAd?.adUnitId,
            null,
            BannerAdHelper.rewardedAd?.responseInfo?.mediationAdapterClassName,
            null
        )
    }
}
