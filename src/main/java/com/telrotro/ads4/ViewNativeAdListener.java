/*
 * Relays a loaded native ad to NativeAdManager.INSTANCE.onNativeAdReceived. It passes the target
 * view, settings reference, actName, adId, finish listener, activity and layout size it was built
 * with. The class only stores and forwards, and no field changes after construction.
 */
package com.telrotro.ads4;

import android.app.Activity;
import android.util.Pair;

import kotlin.jvm.internal.Ref;
import com.google.android.gms.ads.nativead.NativeAd;
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener;

public final class ViewNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final CustomNativeAdView $customAdView;

    /**
     * Holds the Ref.ObjectRef itself rather than its contents, so the receiver reads whatever
     * element the reference holds when the ad arrives, not what it held when this listener was
     * built.
     */
    public final Ref.ObjectRef $settings;

    public final String $actName;

    public final String $adId;

    public final AdFinishListener $finishListener;

    public final Activity $activity;

    public final Pair $layoutSize;

    public ViewNativeAdListener(CustomNativeAdView customNativeAdView, Ref.ObjectRef adSettings, String actName, String adId, AdFinishListener adFinishListener, Activity activity, Pair pair) {
        
        this.$customAdView = customNativeAdView;
        this.$settings = adSettings;
        this.$actName = actName;
        this.$adId = adId;
        this.$finishListener = adFinishListener;
        this.$activity = activity;
        this.$layoutSize = pair;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdManager.INSTANCE.onNativeAdReceived(this.$customAdView, this.$settings, this.$actName, this.$adId, this.$finishListener, this.$activity, this.$layoutSize, nativeAd);
    }
}
