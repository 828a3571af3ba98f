/*
 * Receives a loaded native ad from the Google Mobile Ads SDK and passes it to
 * NativeAdLoader.INSTANCE.onNativeAdLoaded. Along with the ad it passes the target view, activity,
 * layout size, ad data, callback, size type and finish listener that were given to the
 * constructor. The class has no logic of its own, and every field is final and set once.
 */
package com.telrotro.ads4;

import android.app.Activity;
import android.util.Pair;

import kotlin.jvm.functions.Function2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener;
import com.selrabex.common.utilities.ads.model.AdDataModel;

public final class ActivityNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final CustomNativeAdView $customAdView;

    public final Activity $activity;

    public final Pair $layoutSize;

    public final AdDataModel $adData;

    public final Function2 $mAdCallback;

    public final int $sizeType;

    public final AdFinishListener $finishListener;

    public ActivityNativeAdListener(CustomNativeAdView customNativeAdView, Activity activity, Pair pair, AdDataModel adDataModel, Function2 adCallback, int sizeType, AdFinishListener adFinishListener) {
        
        this.$customAdView = customNativeAdView;
        this.$activity = activity;
        this.$layoutSize = pair;
        this.$adData = adDataModel;
        this.$mAdCallback = adCallback;
        this.$sizeType = sizeType;
        this.$finishListener = adFinishListener;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Arguments go in the same order as the constructor's, with the loaded ad appended last.
        NativeAdLoader.INSTANCE.onNativeAdLoaded(this.$customAdView, this.$activity, this.$layoutSize, this.$adData, this.$mAdCallback, this.$sizeType, this.$finishListener, nativeAd);
    }
}
