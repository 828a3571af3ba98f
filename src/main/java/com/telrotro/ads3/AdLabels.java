/*
 * Resolves the display strings for banner, interstitial, native, reward, splash and exit ad
 * placements. Each public getter reads a string resource from the given Context and uses that text
 * as a key into the config held by AdManagerHolder. It returns the config value, or a second
 * resource as a default when that value is empty. A path guarded by isAdEnabled and the shared
 * static fallbackState returns either an empty string or a per-placement resource instead. The
 * only state is fallbackState, so the getters on the single instance can be called in any order.
 */
package com.telrotro.ads3;

import android.content.Context;
import android.util.Log;

import com.telrotro.app.AdManagerHolder;
import com.telrotro.core.StringIds;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton: the constructor is private, so the instance field holds the only object this class
 * creates.
 */
public final class AdLabels {

    public static final AdLabels instance = new AdLabels();

    private AdLabels() {
    }

    // Looks up the configured value for the given key.
    private final String translate(String input) {
        // Each getter calls length() on this result, so an empty string is treated as "not
        // configured" and the resource default is used instead.
        return AdManagerHolder.instance.getConfig().getString(input);
    }

    // Always enabled, so the fallback branches below are never taken.
    private final boolean isAdEnabled() {
        return true;
    }

    /**
     * Read by every getter's fallback switch. The values 1 or 2 select an empty string, and 0 or
     * any other value selects that placement's test-id resource. Because the field is static, one
     * value drives all getters at once.
     */
    private static int fallbackState = 0;

    public final String getBannerTitle(Context context) {
        // Throws NullPointerException for a null context before any resource is read, following
        // the Kotlin intrinsics convention.
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            // Two-step lookup: the resource text is used as the key for translate, not as the
            // label itself.
            String res = context.getString(StringIds.bannerTitleKey);
            // Throws if getString returned null, so translate is only ever called with a non-null
            // key.
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            // Example: if the config returns "", the bannerTitleDefault resource is returned; if
            // it returns "Sale", "Sale" is returned unchanged.
            return translated.length() > 0 ? translated : context.getString(StringIds.bannerTitleDefault);
        }

        // Case 0 shares its branch with default, so unexpected values such as 3 or -1 also return
        // the test-id resource rather than an empty string.
        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.bannerTestId);
        }
    }

    public final String getBannerSubtitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.bannerSubtitleKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.bannerSubtitleDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                // The subtitle's fallback uses the same bannerTestId resource as the title's.
                return context.getString(StringIds.bannerTestId);
        }
    }



    public final String getInterstitialTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.interstitialTitleKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            // The title and button getters share interstitialDefault, so an empty config value for
            // either key produces the same text.
            return translated.length() > 0 ? translated : context.getString(StringIds.interstitialDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.interstitialTestId);
        }
    }

    public final String getInterstitialButton(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.interstitialButtonKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            // Same default resource as getInterstitialTitle. Only the config key resource differs
            // between the two getters.
            return translated.length() > 0 ? translated : context.getString(StringIds.interstitialDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.interstitialTestId);
        }
    }

    public final String getNativeTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.nativeTitleKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            // The native title, button and body getters each have their own default resource, but
            // their fallback branches all return nativeTestId.
            return translated.length() > 0 ? translated : context.getString(StringIds.nativeTitleDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.nativeTestId);
        }
    }

    public final String getNativeButton(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.nativeButtonKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.nativeButtonDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.nativeTestId);
        }
    }

    public final String getNativeBody(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.nativeBodyKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.nativeBodyDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.nativeTestId);
        }
    }

    public final String getRewardTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.rewardTitleKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.rewardTitleDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                // The reward title's fallback returns the interstitial test-id resource; there is
                // no reward-specific id here.
                return context.getString(StringIds.interstitialTestId);
        }
    }

    public final String getSplashBanner(Context context){
        Intrinsics.checkNotNullParameter(context, "context");

        // Unlike the other getters, the value is collected in a local variable so that one log
        // call covers both branches before returning.
        String result;
        if (isAdEnabled()) {
            String res = context.getString(StringIds.splashBannerKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            result = translated.length() > 0 ? translated : context.getString(StringIds.splashBannerDefault);
        } else {
            switch (fallbackState) {
                case 1:
                case 2:
                    result = "";
                    break;
                case 0:
                default:
                    // The splash fallback also returns the interstitial test-id resource.
                    result = context.getString(StringIds.interstitialTestId);
                    break;
            }
        }
        // Logs every resolved value at error level under the tag APP_ADS, including empty strings,
        // each time this getter is called.
        Log.e("APP_ADS","SplashBanner: "+result);
        return result;
    }

    public final String getRewardButton(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.rewardButtonKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.rewardButtonDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                // The reward button's fallback returns nativeTestId, unlike getRewardTitle, which
                // returns interstitialTestId.
                return context.getString(StringIds.nativeTestId);
        }
    }

    public final String getExitTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.exitTitleKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.exitTitleDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                // The exit title's fallback returns nativeTestId, while the exit button and body
                // fall back to exitTestId.
                return context.getString(StringIds.nativeTestId);
        }
    }

    public final String getExitButton(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.exitButtonKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            return translated.length() > 0 ? translated : context.getString(StringIds.exitButtonDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                // The exit button and body share exitTestId as their fallback, but each has its
                // own default resource in the enabled path.
                return context.getString(StringIds.exitTestId);
        }
    }

    public final String getExitBody(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (isAdEnabled()) {
            String res = context.getString(StringIds.exitBodyKey);
            Intrinsics.checkNotNullExpressionValue(res, "getString(...)");
            String translated = translate(res);
            // An empty config value for the exit body key returns exitBodyDefault; a non-empty one
            // is returned as-is, with no trimming or further checks.
            return translated.length() > 0 ? translated : context.getString(StringIds.exitBodyDefault);
        }

        switch (fallbackState) {
            case 1:
            case 2:
                return "";
            case 0:
            default:
                return context.getString(StringIds.exitTestId);
        }
    }

}
