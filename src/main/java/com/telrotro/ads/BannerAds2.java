/*
 * Builds banner ad sizes and shimmer placeholders, and hooks paid-event logging onto a banner
 * view. bannerSizeFor maps an integer ad type to an AdSize by comparing it against integer
 * resources, and falls back to the anchored adaptive size for any value it does not match.
 * createShimmerBanner turns a control string into that type and sizes a placeholder to the same
 * pixel dimensions. listenPaidEvents registers a listener that, on each paid event, sends the
 * value, currency, precision and ad unit id to the logger held by AdController, then runs the
 * caller's callback.
 */
package com.telrotro.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.telrotro.adcore.AdController;
import com.telrotro.adcore.AdTypeResolver;
import com.telrotro.admodule.AdTypeIds;
import com.telrotro.admodule.ColorResources;
import com.telrotro.admodule.StringIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function6;
import kotlin.Unit;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.selrabex.common.utilities.ads.shimmer.ShimmerFrameLayout;

public abstract class BannerAds2 {

  public static final AdSize adaptiveBannerSize(Activity activity) {
    DisplayMetrics displayMetrics;
    int widthPixels, widthInDp;
    displayMetrics = activity.getResources().getDisplayMetrics();
    widthPixels = displayMetrics.widthPixels;
    // The adaptive size API takes a width in dp, so the pixel width is divided by density and
    // truncated; for example, 1080 px at density 2.75 gives 392 dp.
    widthInDp = (int) ((float) widthPixels / displayMetrics.density);
    AdSize adSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    widthInDp
            );
    return adSize;
  }

  /**
   * Ids are read from resources on each comparison, and the first matching branch wins if two ids
   * share a value; both ADAPTIVE_BANNER and any unmatched value yield the adaptive size.
   */
  public static final AdSize bannerSizeFor(Activity activity, int size) {
    AdSize adSize;
    if (size == activity.getResources().getInteger(AdTypeIds.BANNER)) {
      adSize = AdSize.BANNER;
    } else if (size == activity.getResources().getInteger(AdTypeIds.ADAPTIVE_BANNER)) {
      adSize = adaptiveBannerSize(activity);
    } else if (size == activity.getResources().getInteger(AdTypeIds.LARGE_BANNER)) {
      adSize = AdSize.LARGE_BANNER;
    } else if (size == activity.getResources().getInteger(AdTypeIds.MEDIUM_RECTANGLE)) {
      adSize = AdSize.MEDIUM_RECTANGLE;
    } else {
      adSize = adaptiveBannerSize(activity);
    }
    return adSize;
  }

  public static final ShimmerFrameLayout createShimmerBanner(Activity activity, String bannerAdControl) {
    ShimmerFrameLayout.LayoutParams layoutParams;
    AdSize adSize;
    float shimmerViewWidth, shimmerViewHeight;
    android.view.View shimmerFrameInnerView;
    ViewGroup.LayoutParams layoutParams1;
    int adType = AdTypeResolver.resolveAdType(activity, bannerAdControl);
    // The placeholder goes through the same type-to-size mapping as bannerSizeFor, so its
    // footprint follows the resolved ad type.
    adSize = bannerSizeFor(activity, adType);

    ShimmerFrameLayout shimmerFrameLayout = new ShimmerFrameLayout(activity);
    // -2 is WRAP_CONTENT for both dimensions, so the frame takes the inner view's size; the
    // gravity centres it only in a parent that honours FrameLayout gravity.
    layoutParams = new FrameLayout.LayoutParams(-2, -2);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    shimmerFrameLayout.setLayoutParams(layoutParams);

    shimmerFrameInnerView = new View(activity);
    // AdSize reports width and height in dp, so both are scaled by density and truncated to
    // pixels; a 320x50 banner at density 3.0 becomes 960x150 px.
    shimmerViewWidth = (float) adSize.getWidth() * activity.getResources().getDisplayMetrics().density;
    shimmerViewHeight = (float) adSize.getHeight() * activity.getResources().getDisplayMetrics().density;
    layoutParams1 = new FrameLayout.LayoutParams((int) shimmerViewWidth, (int) shimmerViewHeight);
    // The cast holds because layoutParams1 was just created as FrameLayout.LayoutParams.
    FrameLayout.LayoutParams innerLayoutParams = (FrameLayout.LayoutParams) layoutParams1;
    innerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

    shimmerFrameInnerView.setBackgroundColor(
            ContextCompat.getColor(activity, ColorResources.SHIMMER_BACKGROUND));
    shimmerFrameInnerView.setLayoutParams(layoutParams1);

    shimmerFrameLayout.addView(shimmerFrameInnerView);

    return shimmerFrameLayout;
  }

  public static final void listenPaidEvents(
          Activity activity, String eventName, AdManagerAdView adView, Function0<Unit> callback) {
    // Each paid event the view reports calls logBannerImpression with the activity, event name,
    // view and callback captured here.
    adView.setOnPaidEventListener(
            adValue -> logBannerImpression(eventName, activity, adView, callback, adValue));
  }

  // Uses the no-op callback when bit 4 of the mask is set.
  public static void listenPaidEventsDefault(
          Activity activity, String eventName, AdManagerAdView adView,
          Function0<Unit> callback, int mask, Object ignored) {
    // When this bit is set, the caller's callback is dropped: with mask 5, 5 & 4 = 4 and
    // NoOpCallback takes its place, while mask 3 keeps the given callback.
    if ((mask & 4) != 0) {
      callback = (Function0<Unit>) NoOpCallback.INSTANCE;
    }
    listenPaidEvents(activity, eventName, adView, callback);
  }

  private static final void logBannerImpression(
          String eventName, Activity this_logBannerImpressionData, AdManagerAdView adView,
          Function0<Unit> callback, AdValue adValue) {
    // The logger is fetched on each event rather than at registration, so it is whatever
    // AdController holds when the ad is paid for. It gets six arguments in order: event name,
    // event string, value in micros, currency code, precision type and ad unit id.
    Function6 analyticsEventLogger = AdController.getAdEventBundleCallback();
    String analyticsEvent = this_logBannerImpressionData.getResources().getString(StringIds.AD_VALUE_EVENT);

    analyticsEventLogger.invoke(
            eventName, analyticsEvent,
            adValue.getValueMicros(), adValue.getCurrencyCode(),
            adValue.getPrecisionType(), adView.getAdUnitId());

    // The callback runs only after the logger returns, so it is skipped if the logger throws.
    callback.invoke();
  }

}
