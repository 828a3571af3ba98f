/*
 * Keeps the ids of the ad integer resources under fixed names. A field holds the resource id, not
 * the number. Callers get the number with getResources().getInteger(id), as AdTypeResolver does
 * with fallbackType.
 */
package com.telrotro.admodule;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class AdTypeIds {
    /**
     * Each name must match a resource in R.integer, or the build fails.
     */
    public static int ADAPTIVE_BANNER = R.integer.ADAPTIVE_BANNER;
    public static int BANNER = R.integer.BANNER;
    public static int BOTH = R.integer.BOTH;
    public static int INTERSTITIAL = R.integer.INTERSTITIAL;
    public static int LARGE_BANNER = R.integer.LARGE_BANNER;
    public static int MEDIUM_RECTANGLE = R.integer.MEDIUM_RECTANGLE;
    public static int NATIVE = R.integer.NATIVE;
    public static int banner_ad_type_1 = R.integer.banner_ad_type_1;
    public static int banner_ad_type_2 = R.integer.banner_ad_type_2;
    public static int banner_ad_type_3 = R.integer.banner_ad_type_3;
    public static int banner_ad_type_4 = R.integer.banner_ad_type_4;
    /**
     * The fallback AdTypeResolver.resolveAdType reads when a remote config value does not parse as
     * a whole number.
     */
    public static int fallbackType = R.integer.fallbackType;
    public static int interstitial_ad_type = R.integer.interstitial_ad_type;
    public static int native_ad_type_1 = R.integer.native_ad_type_1;
    public static int native_ad_type_2 = R.integer.native_ad_type_2;
    public static int native_ad_type_3 = R.integer.native_ad_type_3;
    public static int open_ad_type = R.integer.open_ad_type;
    /**
     * These too are resource ids, to be resolved with getInteger before they are compared.
     */
    public static int preloadAlways = R.integer.preloadAlways;
    public static int preloadOnNextScreen = R.integer.preloadOnNextScreen;
    public static int rewardedType = R.integer.rewardedType;
}
