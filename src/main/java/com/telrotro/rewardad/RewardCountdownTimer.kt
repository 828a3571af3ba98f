package com.telrotro.rewardad

import android.app.Activity
import android.os.CountDownTimer

internal class RewardCountdownTimer(
    private val activity: Activity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    // Finish early as soon as an ad is available
    override fun onTick(millisUntilFinished: Long) {
        // With 1000 ms ticks, a loaded ad is picked up within about a second. resetRewardState
        // cancels this timer, so onFinish does not run again.
        if (BannerAdHelper.rewardedAd != null) onFinish()
    }

    override fun onFinish() {
        BannerAdHelper.resetRewardState(activity)
    }
}
