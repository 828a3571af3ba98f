package com.telrotro.rewardad

import android.app.Activity
import android.app.Dialog
import com.telrotro.adcore.AdController
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

/**
 * A successful load caches the ad. The timer's next tick then closes the dialog, and
 * DismissCallback shows the ad.
 */
internal class RewardLoadCallback(
    private val actName: String,
    private val firstId: String,
    private val isFirst: Boolean,
    private val activity: Activity,
    private val setBackup: Boolean,
    private val pre: Dialog?,
    private val adFinishListener: AdFinishListener
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardAd: RewardedAd) {
        super.onAdLoaded(rewardAd)
        BannerAdHelper.loading = false
        BannerAdHelper.rewardedAd = rewardAd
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
        // The loading dialog already closed while loading, so the ad is kept for a later call and
        // this request ends here.
        if (!BannerAdHelper.dialogShown) adFinishListener.adFailed()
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
        // Must be cleared before the retry, because the guard in loadRewardAdImpl needs loading to
        // be false.
        BannerAdHelper.loading = false

        // Only a failure on the first id retries, and only once, with the back id. The retry keeps
        // the open dialog and timer because dialogShown is still true. A failure on the back id
        // closes the dialog and reports adFailed.
        if (AdController.backIdRequired && isFirst) {
            BannerAdHelper.loadRewardAdImpl(activity, actName, setBackup, false, pre, adFinishListener, false)
        } else {
            // A dialog still showing reports the failure from DismissCallback.
            val dialogReports = BannerAdHelper.dialog?.isShowing == true && !activity.isDestroyed && !activity.isFinishing
            BannerAdHelper.resetRewardState(activity)
            BannerAdHelper.dialogShown = false
            if (!dialogReports) adFinishListener.adFailed()
        }
    }
}
