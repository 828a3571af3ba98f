/*
 * Turns screen-level ad requests into calls on AdsManager.INSTANCE. Banner methods read the banner
 * id from AdsStringIds and end in showBannerAd or showBannerAdWithTitle. Interstitial methods
 * first run interstitialKey, which keeps the caller's key only if AdController's id map has it and
 * otherwise uses the default key from admodule resources. Many public methods are aliases that
 * forward unchanged, so the behaviour lives in a few bottom methods. loadInterstitialWithCallbacks
 * is the one path that asks AdModuleController whether an ad is already loaded before showing, and
 * loads first when it is not.
 */
package com.telrotro.app;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telrotro.adcore.AdController;
import com.telrotro.ads3.AdsManager;
import com.telrotro.adsmodule.AdsStringIds;
import com.selrabex.common.utilities.ads.AdModuleController;
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener;

import kotlin.jvm.functions.Function0;

/**
 * The screens' entry to the ad layer; every call goes on to AdsManager. The three callbacks of an
 * interstitial are onFail, onSkip and onFinish: one of them runs once the ad is closed, or at once
 * when there is no ad to show (ads removed or switched off, or none loaded yet).
 */
public abstract class AdsHelper {
   /**
    * Passes isUnlockBannerDialogAd before isNativeBanner to loadBanner2, the reverse of this
    * method's parameter order. The default key goes along with them, and the literal false and
    * true pass through unchanged.
    */
   public static final void showBannerAd(Activity activity, String actNameForEvent, FrameLayout mBannerLayout, boolean isNativeBanner, boolean isUnlockBannerDialogAd) {
      String bannerAdId = activity.getResources().getString(AdsStringIds.bannerAdId);
      AdsManager.INSTANCE.loadBanner2(activity, actNameForEvent, bannerAdId, isUnlockBannerDialogAd, isNativeBanner, false, mBannerLayout, defaultKey(activity), true);
   }

   /**
    * Takes the same inputs as showBannerAd but calls loadBannerWithShimmer, passing the stringIdRm
    * text where showBannerAd passes the default key.
    */
   public static final void showBannerAdWithTitle(Activity activity, String actNameForEvent, FrameLayout mBannerLayout, boolean isNativeBanner, boolean isUnlockBannerDialogAd) {
      String bannerAdId = activity.getResources().getString(AdsStringIds.bannerAdId);
      String title = activity.getString(StringIds.stringIdRm);
      AdsManager.INSTANCE.loadBannerWithShimmer(activity, actNameForEvent, bannerAdId, isUnlockBannerDialogAd, isNativeBanner, false, mBannerLayout, title, true);
   }

   /**
    * Preloads with no callbacks, using the stringIdRl text as the interstitial id rather than a
    * key resolved by interstitialKey.
    */
   public static final void showInterstitialAd(Activity activity, String actNameForEvent, boolean isUnlockInterAdDialogAd) {
      String interAdId = activity.getString(StringIds.stringIdRl);
      AdsManager.INSTANCE.loadInterstitial(activity, actNameForEvent, interAdId, isUnlockInterAdDialogAd);
   }

   /**
    * Passes interAdModelMap on without any fallback; the public wrappers in this class resolve it
    * through interstitialKey before they reach here.
    */
   public static final void showInterstitialAdWithMap(Activity activity, String actNameForEvent, String interAdModelMap, boolean isNative, boolean isUnlockInterAdDialogAd, boolean isFromTextHighlightView) {
      AdsManager.INSTANCE.loadInterstitialWithOptions(activity, actNameForEvent, interAdModelMap, isNative, isUnlockInterAdDialogAd, isFromTextHighlightView);
   }

   /**
    * Shows the stringIdRl interstitial with isNative, isFromTextHighlightView and the seventh
    * argument all fixed false, so only the unlock flag and the callbacks vary.
    */
   public static final void showAdWithCallbacks(Activity activity, String actNameForEvent, boolean isUnlockInterAdDialogAd, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      String interAdId = activity.getString(StringIds.stringIdRl);
      AdsManager.INSTANCE.showInterstitial(activity, actNameForEvent, interAdId, false, false, isUnlockInterAdDialogAd, false, onFail, onSkip, onFinish);
   }

   public static final void showInterstitialWithCallbacks(Activity activity, String actNameForEvent, String interAdModelMap, boolean isNative, boolean isUnlockInterAdDialogAd, boolean isFromTextHighlightView, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      // The seventh argument is fixed false, as in showAdWithCallbacks.
      AdsManager.INSTANCE.showInterstitial(activity, actNameForEvent, interAdModelMap, isNative, isUnlockInterAdDialogAd, isFromTextHighlightView, false, onFail, onSkip, onFinish);
   }

   /** Banner in the screen's frame; enabled is the screen's remote switch for banners. */
   public static void showBanner(Activity activity, String actName, FrameLayout layout, boolean enabled, boolean collapsible) {
      // enabled and collapsible land by position in isNativeBanner and isUnlockBannerDialogAd.
      showBannerAd(activity, actName, layout, enabled, collapsible);
   }

   public static void loadBanner(Activity activity, String actName, FrameLayout layout, boolean enabled, boolean collapsible) {
      // Identical to showBanner: both end in showBannerAd.
      showBannerAd(activity, actName, layout, enabled, collapsible);
   }

   /** Preloads the interstitial for adKey; enabled is the screen's remote switch for it. */
   public static void loadInterstitial(Activity activity, String actName, String adKey, boolean shouldLoadNew, boolean showNow, boolean enabled) {
      // shouldLoadNew, showNow and enabled go by position into isNative, isUnlockInterAdDialogAd
      // and isFromTextHighlightView. For example, a key "home" that is absent from the id map
      // becomes the default key.
      showInterstitialAdWithMap(activity, actName, interstitialKey(activity, adKey), shouldLoadNew, showNow, enabled);
   }

   public static void loadInterstitialAd(Activity activity, String actName, String adKey, boolean shouldLoadNew, boolean showNow, boolean enabled) {
      loadInterstitial(activity, actName, adKey, shouldLoadNew, showNow, enabled);
   }

   public static void showInterstitial(Activity activity, String actName, String adKey, boolean shouldLoadNew, boolean showNow, boolean enabled, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      // Resolves the key as loadInterstitial does, then shows with the callbacks.
      showInterstitialWithCallbacks(activity, actName, interstitialKey(activity, adKey), shouldLoadNew, showNow, enabled, onFail, onSkip, onFinish);
   }

   public static void showInterstitialAd(Activity activity, String actName, String adKey, boolean shouldLoadNew, boolean showNow, boolean enabled, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      showInterstitial(activity, actName, adKey, shouldLoadNew, showNow, enabled, onFail, onSkip, onFinish);
   }

   /** The default interstitial, e.g. when leaving a screen. */
   public static void showInterstitial(Activity activity, String actName, boolean enabled, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      // Here interstitialKey always yields the default key: the map keeps it if it is present and
      // substitutes the same key if it is not. shouldLoadNew is false and showNow is true.
      showInterstitial(activity, actName, defaultKey(activity), false, true, enabled, onFail, onSkip, onFinish);
   }

   public static void showBackAd(Activity activity, String actName, boolean enabled, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      // showBackAd and showBackPressInterstitial both forward to the default interstitial
      // unchanged.
      showInterstitial(activity, actName, enabled, onFail, onSkip, onFinish);
   }

   public static void showBackPressInterstitial(Activity activity, String actName, boolean enabled, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      showInterstitial(activity, actName, enabled, onFail, onSkip, onFinish);
   }

   /** Loads the interstitial and shows it once loaded; the callbacks follow that show. */
   public static void loadInterstitialWithCallbacks(Activity activity, String actName, String adKey, boolean shouldLoadNew, boolean showNow, boolean enabled, Function0 onFail, Function0 onSkip, Function0 onFinish) {
      // The key is resolved once, so the loaded check and the load use the same key.
      String key = interstitialKey(activity, adKey);
      AdModuleController controller = AdModuleController.Companion.with();
      // An ad already held under the key is shown at once, and no new load starts.
      if (controller.isInterstitialAdLoaded(key)) {
         showInterstitial(activity, actName, key, shouldLoadNew, showNow, enabled, onFail, onSkip, onFinish);
         return;
      }
      controller.loadInterstitialAd(activity, actName, key, shouldLoadNew, showNow, enabled, new AdFinishListener() {
         @Override
         public void adLoaded() {
            // showInterstitial resolves the key again; since key is already either a mapped key or
            // the default, it stays the same.
            showInterstitial(activity, actName, key, shouldLoadNew, showNow, enabled, onFail, onSkip, onFinish);
         }

         @Override
         public void adFailed() {
            // A failed load runs only onFail; onSkip and onFinish are not called on this path.
            onFail.invoke();
         }
      });
   }

   private static String defaultKey(Activity activity) {
      // Reads from the admodule package's StringIds, not from this package's class of the same
      // name.
      return activity.getString(com.telrotro.admodule.StringIds.defaultAdKey);
   }

   /** The caller's key when interstitial ids are set for it, otherwise the default key. */
   private static String interstitialKey(Activity activity, String adKey) {
      // Only membership in the map decides the key; the map's values are not checked here.
      return AdController.INSTANCE.getInterstitialAdIdModelMap().containsKey(adKey) ? adKey : defaultKey(activity);
   }
}
