/*
 * Keeps the R.string ids of the ad module under fixed names. Code reads the text with
 * getString(id), so a field holds the generated resource id, never the text. Each name matches its
 * resource one to one. Renaming a resource without renaming it here, or the other way round, stops
 * the build.
 */
package com.telrotro.admodule;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class StringIds {
    /**
     * The fields are non-final statics, so reassigning one at runtime changes what every later
     * reader resolves.
     */
    public static int AD_VALUE_EVENT = R.string.AD_VALUE_EVENT;
    public static int Interstital_Unit = R.string.Interstital_Unit;
    public static int Native_unit = R.string.Native_unit;
    /**
     * adPlacementDefault and adPlacementBackup point at two distinct resources. Which id a caller
     * reads decides the text it gets.
     */
    public static int adPlacementBackup = R.string.adPlacementBackup;
    public static int adPlacementDefault = R.string.adPlacementDefault;
    public static int adPlatformName = R.string.adPlatformName;
    public static int adUnitId = R.string.adUnitId;
    public static int ad_platform_name = R.string.ad_platform_name;
    public static int admob_interstitial = R.string.admob_interstitial;
    public static int appOpenLabel = R.string.appOpenLabel;
    public static int backKey = R.string.backKey;
    public static int bannerControl = R.string.bannerControl;
    public static int commonBannerKey = R.string.commonBannerKey;
    public static int defaultAdKey = R.string.defaultAdKey;
    public static int defaultBannerControl = R.string.defaultBannerControl;
    public static int defaultBannerKey = R.string.defaultBannerKey;
    public static int default_ad_id_key = R.string.default_ad_id_key;
    public static int default_banner_ad_control = R.string.default_banner_ad_control;
    public static int default_native_ad_id_key = R.string.default_native_ad_id_key;
    public static int dialog_exit_button_background_key = R.string.dialog_exit_button_background_key;
    public static int dialog_exit_button_text_color_key = R.string.dialog_exit_button_text_color_key;
    public static int dialog_icon_key = R.string.dialog_icon_key;
    public static int dialog_loading_text_style_key = R.string.dialog_loading_text_style_key;
    public static int dialog_no_ad_text_color_key = R.string.dialog_no_ad_text_color_key;
    /**
     * These six interstitial names are six separate resources and cannot stand in for one another.
     */
    public static int interstitialAdId = R.string.interstitialAdId;
    public static int interstitialAdUnit = R.string.interstitialAdUnit;
    public static int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static int interstitial_ad_id = R.string.interstitial_ad_id;
    public static int interstitial_ad_unit = R.string.interstitial_ad_unit;
    public static int interstitial_id = R.string.interstitial_id;
    /**
     * keyBackup and keyDefault are separate resources, as are primaryKey and secondaryKey below.
     */
    public static int keyBackup = R.string.keyBackup;
    public static int keyDefault = R.string.keyDefault;
    public static int native_ad_font_key = R.string.native_ad_font_key;
    public static int paidEvent = R.string.paidEvent;
    public static int primaryKey = R.string.primaryKey;
    public static int secondaryAdKey = R.string.secondaryAdKey;
    public static int secondaryKey = R.string.secondaryKey;
    /**
     * Resolved with getString like the others. Callers then format it with their own arguments.
     */
    public static int star_rating_format = R.string.star_rating_format;
}
