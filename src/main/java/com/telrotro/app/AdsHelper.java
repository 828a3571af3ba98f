package com.telrotro.app;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telrotro.ads3.AdsManager;
import com.telrotro.adsmodule.AdsStringIds;

import kotlin.jvm.functions.Function0;

public abstract class AdsHelper {
   public static final void showBannerAd(Activity activity, String actNameForEvent, FrameLayout mBannerLayout, boolean isNativeBanner, boolean isUnlockBannerDialogAd) {
      AdsManager instance = AdsManager.instance;
      // The banner unit id is read from resources on each call, so resource qualifiers can change
      // it.
      String bannerAdId = activity.getResources().getString(AdsStringIds.bannerAdId);
      AdsManager.loadBanner2Default(instance, activity, actNameForEvent, bannerAdId, isUnlockBannerDialogAd, isNativeBanner, false, mBannerLayout, (String)null, true, 160, (Object)null);
   }

   public static final void showBannerAdWithTitle(Activity activity, String actNameForEvent, FrameLayout mBannerLayout, boolean isNativeBanner, boolean isUnlockBannerDialogAd) {
      AdsManager instance = AdsManager.instance;
      String bannerAdId = activity.getResources().getString(AdsStringIds.bannerAdId);
      // The title is resolved from the caller's activity before loading, so it follows that
      // activity's locale.
      String title = activity.getString(StringIds.stringIdRm);
      AdsManager.loadBannerWithShimmerDefault(instance, activity, actNameForEvent, bannerAdId, isUnlockBannerDialogAd, isNativeBanner, false, mBannerLayout, title, true, 32, (Object)null);
   }

   public static final void showInterstitialAd(Activity activity, String actNameForEvent, boolean isUnlockInterAdDialogAd) {
      AdsManager instance = AdsManager.instance;
      // Both interstitial helpers that use a resource id read StringIds.stringIdRl; changing it
      // affects both.
      String interAdId = activity.getString(StringIds.stringIdRl);
      instance.loadInterstitial(activity, actNameForEvent, interAdId, isUnlockInterAdDialogAd);
   }

   public static final void showInterstitialAdWithMap(Activity activity, String actNameForEvent, String interAdModelMap, boolean isNative, boolean isUnlockInterAdDialogAd, boolean isFromTextHighlightView) {
      // The caller's interAdModelMap string is passed through unchanged, with no resource lookup
      // here.
      AdsManager.instance.loadInterstitialWithOptions(activity, actNameForEvent, interAdModelMap, isNative, isUnlockInterAdDialogAd, isFromTextHighlightView);
   }

   public static final void showAdWithCallbacks(Activity activity, String actNameForEvent, boolean isUnlockInterAdDialogAd, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      AdsManager instance = AdsManager.instance;
      String interAdId = activity.getString(StringIds.stringIdRl);
      // Callbacks go to AdsManager exactly as given; this method adds no null checks around them.
      AdsManager.showInterstitialDefault(instance, activity, actNameForEvent, interAdId, false, false, isUnlockInterAdDialogAd, false, onFail, onSkip, onFinish, 64, (Object)null);
   }

   public static final void showInterstitialWithCallbacks(Activity activity, String actNameForEvent, String interAdModelMap, boolean isNative, boolean isUnlockInterAdDialogAd, boolean isFromTextHighlightView, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      // Unlike showAdWithCallbacks, the caller supplies the ad model string and isNative; the
      // seventh argument is always false.
      AdsManager.instance.showInterstitial(activity, actNameForEvent, interAdModelMap, isNative, isUnlockInterAdDialogAd, isFromTextHighlightView, false, onFail, onSkip, onFinish);
   }
}
