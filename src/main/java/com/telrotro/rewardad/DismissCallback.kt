/*
 * Runs once when the loading dialog closes. It clears the dialog flag, dialog and timer, then
 * shows a cached ad or reports adFailed. If a load is still running it reports nothing, and
 * RewardLoadCallback reports later.
 */
package com.telrotro.rewardad

import android.app.Activity
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

internal class DismissCallback(
    private val activity: Activity,
    private val actName: String,
    private val callFromSecond: Boolean,
    private val adFinishListener: AdFinishListener
) : () -> Unit {

    override fun invoke() {
        BannerAdHelper.dialogShown = false
        BannerAdHelper.resetRewardState(activity)
        if (BannerAdHelper.rewardedAd != null) {
            BannerAdHelper.showRewardAdImpl(activity, actName, callFromSecond, adFinishListener)
        } else if (!BannerAdHelper.loading) {
            adFinishListener.adFailed()
        }
    }
}
