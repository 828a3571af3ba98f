// Stand-in for the Google Mobile Ads SDK (not served here): a blank interstitial; load answers at once, show reports shown then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankAd;

public final class InterstitialAd extends BlankAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is drawn over it, unlike in the SDK.
        showBlank(null);
    }
}
