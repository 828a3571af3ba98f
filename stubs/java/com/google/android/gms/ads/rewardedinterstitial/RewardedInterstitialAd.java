// Stand-in for the Google Mobile Ads SDK (not served here): a blank rewarded interstitial; show reports shown, grants the reward, then reports dismissed.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedInterstitialAd extends BlankAd {

    private RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new RewardedInterstitialAd(adUnitId)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward item passed on has no type or amount, unlike the one the SDK grants.
        showBlank(listener == null ? null : () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
