// Stand-in for the Google Mobile Ads SDK (not served here): a blank rewarded ad; show reports shown, grants the reward, then reports dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends BlankAd {

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward item passed on has no type or amount, unlike the one the SDK grants.
        showBlank(listener == null ? null : () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
