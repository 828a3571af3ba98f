/*
 * Handles the result of a background preload. A loaded ad becomes the shared cached ad: its load
 * is logged with the adapter class name, revenue logging is attached and the optional listener
 * gets adLoaded. On failure the cache is cleared and the error code is logged under the requested
 * id. If AdController requires a back unit and this was the first unit, one retry on the back unit
 * follows with isFirst false, so a second failure reports adFailed.
 */
package com.telrotro.rewardad

import android.app.Activity
import com.telrotro.adcore.AdController
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

internal class PreloadLoadCallback(
    private val actName: String,
    private val firstId: String,
    private val isFirst: Boolean,
    private val activity: Activity,
    private val adFinishListener: AdFinishListener?
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardAd: RewardedAd) {
        super.onAdLoaded(rewardAd)
        BannerAdHelper.rewardedAd = rewardAd
        BannerAdHelper.loading = false
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.loadEvent,
            actName,
            rewardAd.adUnitId,
            null,
            rewardAd.responseInfo.mediationAdapterClassName,
            null
        )
        BannerAdHelper.attachPaidEventListener(activity, rewardAd)
        adFinishListener?.adLoaded()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        BannerAdHelper.rewardedAd = null
        AdController.logEvent(
            BannerAdHelper.rewardAdTag,
            BannerAdHelper.failToLoadEvent,
            actName,
            firstId,
            null,
            null,
            loadAdError.code.toString()
        )
        // Cleared before the retry, because preLoadRewardAdImpl skips the request while loading is
        // set.
        BannerAdHelper.loading = false

        if (AdController.backIdRequired && isFirst) {
            BannerAdHelper.preLoadRewardAdImpl(activity, actName, adFinishListener, false)
        } else {
            adFinishListener?.adFailed()
        }
    }
}
