package com.telrotro.ads2;

import android.app.Activity;
import android.app.Dialog;

import com.telrotro.interstitial.AdManager;
import com.telrotro.admodule.AdTypeIds;
import com.telrotro.adcore.AdController;
import com.telrotro.adcore.AdTypeResolver;
import com.telrotro.rewardad.BannerAdHelper;
import com.telrotro.rewardinterstitial.NativeAdHelper;
import kotlin.jvm.internal.Intrinsics;
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener;

/**
 * InterstitialAdHelper
 *
 * Picks the ad subsystem for the configured ad type and shows or loads the ad through it.
 */
public final class InterstitialAdHelper {

    public static final InterstitialAdHelper INSTANCE = new InterstitialAdHelper();

    private InterstitialAdHelper() {
        // singleton, use INSTANCE
    }

    /**
     * Show an ad using a small control switch provided by `adTypeControl`.
     *
     * This resolves the ad type from the app control and chooses the appropriate subsystem.
     */
    public final void showAdByControl(Activity activity,
            String actName,
            String keyForAdIDFromInterstitialAdIdModelMap,
            String adTypeControl,
            boolean showFullScreenAd,
            boolean showLoader,
            boolean autoReschedule,
            Dialog dialog,
            AdFinishListener adFinishListener) {
    	Intrinsics.checkNotNullParameter(activity, "<this>");
    	Intrinsics.checkNotNullParameter(actName, "actName");
    	Intrinsics.checkNotNullParameter(keyForAdIDFromInterstitialAdIdModelMap, "keyForAdIDFromInterstitialAdIdModelMap");
    	Intrinsics.checkNotNullParameter(adTypeControl, "adTypeControl");
    	Intrinsics.checkNotNullParameter(adFinishListener, "adFinishListener");

        int resolvedAdType = AdTypeResolver.resolveAdType(activity, adTypeControl);

        int interstitialType = activity.getResources().getInteger(AdTypeIds.INTERSTITIAL);
        // Type ids come from integer resources, so the comparison holds only if the resolver
        // returns values from those same resources.
        if (resolvedAdType == interstitialType) {

            boolean isLoaded = AdManager.INSTANCE.hasLoadedAd(keyForAdIDFromInterstitialAdIdModelMap);
            if (isLoaded) {
                // A preloaded ad is shown at once; the showFullScreenAd and showLoader arguments
                // are passed in the reverse order from the load path below.
                AdManager.INSTANCE.showAd(activity, actName, keyForAdIDFromInterstitialAdIdModelMap, false,
                        showLoader, showFullScreenAd, autoReschedule, adFinishListener);
            } else {

                // shows the ad once it has been loaded
                AdFinishListener forwardingListener = new ForwardingFinishListener(activity, actName,
                        keyForAdIDFromInterstitialAdIdModelMap, showFullScreenAd, autoReschedule, adFinishListener);

                // When nothing is loaded yet, the load is handed a forwarding listener, so the
                // caller's listener fires only after the ad is shown, not when loading ends.
                AdManager.INSTANCE.loadAd(activity, actName, keyForAdIDFromInterstitialAdIdModelMap, false, showLoader,
                        forwardingListener);
            }

        } else if (resolvedAdType == activity.getResources().getInteger(AdTypeIds.BANNER)) {

            BannerAdHelper.INSTANCE.loadAndShowRewardAd(activity, actName, showFullScreenAd, showLoader, dialog, adFinishListener);

        } else if (resolvedAdType == activity.getResources().getInteger(AdTypeIds.NATIVE)) {

            // The native branch calls NativeAdHelper's loadAndShowRewardAd. If the resolved type
            // matches none of the three ids, nothing runs and adFinishListener is never called.
            NativeAdHelper.INSTANCE.loadAndShowRewardAd(activity, actName, showFullScreenAd, showLoader, dialog, adFinishListener);

        }
    }

    /**
     * Loads an ad through the subsystem selected by the app's configured ad type; for the combined
     * type both the native and the banner helper are used.
     */
    public final void showInterstitialAd(Activity activity,
            String actName,
            String keyForAdIDFromInterstitialAdIdModelMap,
            boolean keepDialogVisible,
            AdFinishListener listener) {
    	Intrinsics.checkNotNullParameter(activity, "<this>");
    	Intrinsics.checkNotNullParameter(actName, "actName");
    	Intrinsics.checkNotNullParameter(keyForAdIDFromInterstitialAdIdModelMap, "keyForAdIDFromInterstitialAdIdModelMap");

        // Unlike showAdByControl, this takes the type from the app-wide AdController setting
        // rather than from a per-call control string.
        AdController adController = AdController.INSTANCE;

        int appAdType = adController.getAdType(activity);

        int interstitialType = activity.getResources().getInteger(AdTypeIds.INTERSTITIAL);
        if (appAdType == interstitialType) {

            // Only the interstitial path uses the key; the banner and native paths ignore it and
            // keepDialogVisible.
            AdManager.INSTANCE.loadAd(activity, actName, keyForAdIDFromInterstitialAdIdModelMap, false, keepDialogVisible, listener);
            return;
        }

        int bannerType = activity.getResources().getInteger(AdTypeIds.BANNER);
        if (appAdType == bannerType) {

            BannerAdHelper.INSTANCE.preLoadRewardAd(activity, actName, listener);
            return;
        }

        int nativeType = activity.getResources().getInteger(AdTypeIds.NATIVE);
        if (appAdType == nativeType) {

            NativeAdHelper.INSTANCE.preloadRewardAdAfterFail(activity, actName, listener);
            return;
        }

        int both = activity.getResources().getInteger(AdTypeIds.BOTH);
        // For the combined type the same listener goes to both helpers, so it may be notified
        // twice.
        if (appAdType == both) {

            NativeAdHelper.INSTANCE.preloadRewardAdAfterFail(activity, actName, listener);
            BannerAdHelper.INSTANCE.preLoadRewardAd(activity, actName, listener);
        }
    }
}
