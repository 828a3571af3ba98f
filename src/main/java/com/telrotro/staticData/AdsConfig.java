/*
 * Static holder read by many screens: the shared FirebaseRemoteConfig, the string keys looked up
 * in it, mutable boolean flags that carry state from one screen to the next, and constant event
 * names.
 */
package com.telrotro.staticData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The remote config, its keys (defaults in res/xml/remote_config_defaults.xml), the flags that the
 * DIY and theme screens share, and event names.
 */
public class AdsConfig {
    /**
     * Obtained when the class first loads, so the default Firebase app has to exist by then; every
     * reader shares this one instance.
     */
    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    // remote-config keys
    public static final String hide_navigation_view_enabled = "hide_navigation_view_enabled";
    /**
     * Each value is the exact key string, spelled like its field name, so editing a value makes
     * lookups read a different remote-config entry.
     */
    public static final String is_vip_enabled = "is_vip_enabled";
    public static final String is_enabled_touch_effect = "is_enabled_touch_effect";
    public static final String is_enabled_gamezone = "is_enabled_gamezone";
    public static final String is_Enable_DIY_Back_IntAds = "is_Enable_DIY_Back_IntAds";
    public static final String is_Enable_DIY_Done_IntAds = "is_Enable_DIY_Done_IntAds";
    public static final String is_Enable_GameZoneExit_IntAds = "is_Enable_GameZoneExit_IntAds";
    public static final String is_Enable_UCrop_Save_IntAds = "is_Enable_UCrop_Save_IntAds";
    public static final String is_Enbale_DIY_Banner = "is_Enbale_DIY_Banner";
    public static final String cric_live_score_refresh_time = "cric_live_score_refresh_time";
    public static final String more_app = "more_app";
    public static final String api_key = "api_key";
    public static final String api_access_key = "api_access_key";

    // flags shared between screens
    public static boolean checkMenuColor, diyGfSelected, fragSettingvisible, isMenuColor, isTextColor;
    /**
     * Like the flags above, these start false and last until the process ends; nothing here guards
     * them across threads.
     */
    public static boolean isMyThemeRefreshNeeded, isPermiationDialogOpen;
    // shows the loading dialog before an interstitial
    public static boolean isDialogueshow = true;

    // event names
    public static final String diyActivity = "DiyActivity";
    public static final String gameActivity = "GameActivity";
    public static final String onCreate = "onCreate";
    public static final String onBackPress = "onBackPress";
    public static final String enter = "enter";
}
