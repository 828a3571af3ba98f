/*
 * Exposes the app's string resource ids as static fields for code in other packages. For each ad
 * placement (banner, exit, interstitial, native, reward, splash banner), a Key id is paired with a
 * Default id, and several placements also carry a TestId. The fields are not final, so they can be
 * reassigned at runtime.
 */
package com.telrotro.core;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class StringIds {
    public static int bannerSubtitleDefault = R.string.bannerSubtitleDefault;
    public static int bannerSubtitleKey = R.string.bannerSubtitleKey;
    public static int bannerTestId = R.string.bannerTestId;
    public static int bannerTitleDefault = R.string.bannerTitleDefault;
    public static int bannerTitleKey = R.string.bannerTitleKey;
    public static int exitBodyDefault = R.string.exitBodyDefault;
    public static int exitBodyKey = R.string.exitBodyKey;
    public static int exitButtonDefault = R.string.exitButtonDefault;
    public static int exitButtonKey = R.string.exitButtonKey;
    public static int exitTestId = R.string.exitTestId;
    public static int exitTitleDefault = R.string.exitTitleDefault;
    public static int exitTitleKey = R.string.exitTitleKey;
    /**
     * Interstitial has separate keys for title and button but a single interstitialDefault, not
     * one per key.
     */
    public static int interstitialButtonKey = R.string.interstitialButtonKey;
    public static int interstitialDefault = R.string.interstitialDefault;
    public static int interstitialTestId = R.string.interstitialTestId;
    public static int interstitialTitleKey = R.string.interstitialTitleKey;
    public static int nativeBodyDefault = R.string.nativeBodyDefault;
    public static int nativeBodyKey = R.string.nativeBodyKey;
    public static int nativeButtonDefault = R.string.nativeButtonDefault;
    public static int nativeButtonKey = R.string.nativeButtonKey;
    public static int nativeTestId = R.string.nativeTestId;
    public static int nativeTitleDefault = R.string.nativeTitleDefault;
    public static int nativeTitleKey = R.string.nativeTitleKey;
    public static int rewardButtonDefault = R.string.rewardButtonDefault;
    public static int rewardButtonKey = R.string.rewardButtonKey;
    public static int rewardTitleDefault = R.string.rewardTitleDefault;
    public static int rewardTitleKey = R.string.rewardTitleKey;
    /**
     * The splash banner has a key and a default but no test id among these fields.
     */
    public static int splashBannerDefault = R.string.splashBannerDefault;
    public static int splashBannerKey = R.string.splashBannerKey;
}
