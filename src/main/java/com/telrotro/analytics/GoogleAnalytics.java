/*
 * Holds the string names for screens, drawer items, keyboard buttons, settings, DIY, game,
 * sticker, subscription, billing and error events. It also has three static helpers that build a
 * Google Analytics event from category, action and optional label strings and send it through the
 * default tracker of the TelroTroApplication. Every field is public, static and not final, so any
 * code can reassign a name and change what later events carry. Several values repeat across
 * groups, such as "Settings" and "DIY", so the text alone does not tell which group it came from.
 */
package com.telrotro.analytics;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.telrotro.TelroTroApplication;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Has only static members; the helpers need an Activity only to reach its Application object.
 */
public class GoogleAnalytics {

    /**
     * Several values in this group equal values in later groups: mainScreen_Drawer and drawer_ are
     * both "Drawer", and mainScreen_Settings, drawer_Settings, keyboard_Settings and settings_ are
     * all "Settings".
     */
    public static String mainScreen = "HomeScreen";

    public static String mainScreen_Wallpaper = "Wallpapers";
    public static String mainScreen_RemoveAds = "Remove Ads";
    public static String mainScreen_Stickers = "Stickers";
    public static String mainScreen_Creator = "Creator";
    public static String mainScreen_Font_store = "Font store";
    public static String mainScreen_DIY = "DIY";
    public static String mainScreen_Emojicons = "Emojicons";
    public static String mainScreen_Decoration = "Decoration";
    public static String mainScreen_My_Theme = "My Themes";
    public static String mainScreen_Create_Compose = "Create Compose";
    public static String mainScreen_Settings = "Settings";
    public static String mainScreen_Drawer = "Drawer";
    public static String mainScreen_Game = "Game";
    public static String mainScreen_Search = "Search";
    public static String mainScreen_Instabio = "Instabio";

    /**
     * The Top_Slider group mixes forms: most values start with "Slider", mainScreen_Top_Slider_Art
     * is "Art Activity", and mainScreen_Top_Slider_sticker ends with a space that is part of the
     * value, so exact matching must keep it.
     */
    public static String mainScreen_Top_Slider = "Top Slider";
    public static String mainScreen_Top_Slider_theme = "Slider Theme";
    public static String mainScreen_Top_Slider_DIY = "Slider DIY";
    public static String mainScreen_Top_Slider_sticker= "Slider Sticker ";
    public static String mainScreen_Top_Slider_Font_create = "Slider Font Create";
    public static String mainScreen_Top_Slider_Wallpaper = "Slider Wallpaper";
    public static String mainScreen_Top_Slider_Art = "Art Activity";
    public static String mainScreen_Top_Slider_Browser_game = "Slider Browser Game";
    public static String mainScreen_Top_Slider_gamezone= "Slider GameZone";
    public static String splashScreen = "splashScreen";
    public static String mainScreen_Premium = "Premium";

    //Drawer
    public static String drawer_ = "Drawer";
    /**
     * drawer_DIY, drawer_stickers and drawer_Settings hold the same text as their mainScreen_
     * counterparts, while drawer_create_compose holds "Fonts" rather than words from its name.
     */
    public static String drawer_DIY = "DIY";
    public static String drawer_stickers = "Stickers";
    public static String drawer_create_compose = "Fonts";
    public static String drawer_Wallpaper = "Wallpaper";
    public static String drawer_GetPro = "Get Pro (Ads Free)";
    public static String drawer_RateUs5 = "Rate Us 5 *";
    public static String drawer_ShareApp = "Share App";
    public static String drawer_MoreApp = "More App";
    public static String drawer_Settings = "Settings";
    public static String drawer_About = "About";
    public static String drawer_privacy = "Privacy";

    public static String drawer_emojiIcon = "EmojiIcon";
    public static String drawer_artMoji = "ArtMoji";
    public static String drawer_FreeGames = "Free Games";

    //====Keyboard
    public static String keyboard_ = "Keyboard Top Icons";
    /**
     * keyboard_ holds "Keyboard Top Icons", and the entries after it mix short words with
     * "Keyboard Inside" names; keyboard_inside_sticker_more ends with a space that belongs to the
     * value.
     */
    public static String keyboard_Emojis = "Emojis";
    public static String keyboard_Themes = "Themes";
    public static String keyboard_Settings = "Settings";
    public static String keyboard_Games = "Games";
    public static String keyboard_Menu = "Menu";
    public static String keyboard_Close = "Keyboard Close";
    public static String keyboard_kamoji = "Keyboard Inside Kamoji";
    public static String keyboard_VoiceTyping = "Speech to Txt";
    public static String keyboard_inside_emoji = "Keyboard Inside Emoji";
    public static String keyboard_Top_Emoji = "Keyboard Top Emoji";
    public static String keyboard_Inside_Emoji_Sticker = "Keyboard Inside Emoji Sticker";
    public static String keyboard_inside_gif = "Keyboard Inside GIF";
    public static String keyboard_inside_sticker_more = "Keyboard Inside Sticker More ";
    public static String keyboard_Inside_Stickerpacks = "Keyboard Inside Stickerpacks";
    public static String keyboard_inside_sticker = "Keyboard Inside Sticker";
    public static String keyboard_inside_art = "Keyboard Inside Art";
    public static String keyboard_InsideMenu = "Keyboard Inside Menu";

    /**
     * keyboardMenu_ values are short labels, and a few repeat other groups: "DIY", "Search" and
     * "Themes" also appear as mainScreen_DIY, mainScreen_Search and keyboard_Themes.
     */
    public static String keyboardMenu_Template = "Template";
    public static String keyboardMenu_Font = "Font";
    public static String keyboardMenu_Size = "Size";
    public static String keyboardMenu_Layout = "Layout";
    public static String keyboardMenu_KeyPopup = "Key Popup";
    public static String keyboardMenu_Effect = "Effect On/OFF";
    public static String keyboardMenu_Vibration = "Vibration";
    public static String keyboardMenu_Sound = "Sound List";
    public static String keyboardMenu_SoundToggle = "Sound On/OFF";
    public static String keyboardMenu_AutoCorrection = "Auto Correction";
    public static String keyboardMenu_NumberRow = "Number Row";
    public static String keyboardMenu_Swipe = "Swipe";
    public static String keyboardMenu_Language = "Language";
    public static String keyboardMenu_Contact = "Contact";
    public static String keyboardMenu_Search = "Search";
    public static String keyboardMenu_Themes = "Themes";
    public static String keyboardMenu_DIY = "DIY";
    public static String keyboardMenu_Game = "Game";
    public static String keyboardMenu_EffectList = "Effect List";
    public static String keyboardMenu_Setting = "Setting";
    public static String keyboardMenu_Clipboard = "Clipboard";
    public static String keyboardMenu_FastSymbols = "Fast Symbols";
    public static String keyboardMenu_Share = "Share";
    public static String keyboardMenu_Rate = "Rate";


    //=====setting
    public static String settings_ = "Settings";
    /**
     * settings_GetPro, settings_RateUs and settings_ShareApp equal drawer_GetPro, drawer_RateUs5
     * and drawer_ShareApp character for character.
     */
    public static String settings_GetPro = "Get Pro (Ads Free)";
    public static String settings_RateUs = "Rate Us 5 *";
    public static String settings_ShareApp = "Share App";

    public static String settings_CreateMyOwnThemes = "Create My Own Themes";

    public static String settings_Preferences = "Preferences";
    public static String settings_Sound_Vibration = "Sound Vibration";
    public static String settings_Typing = "Typing";
    public static String settings_FontsKeys = "Fonts & Keys";
    public static String settings_AboutUs = "About Us";

    //======DIY
    public static String DIY = "Diy";
    /**
     * DIY is "Diy", which differs only in case from mainScreen_DIY, drawer_DIY and
     * keyboardMenu_DIY, so a case-sensitive comparison treats them as different.
     */
    public static String DIY_BG = "Bg";
    public static String DIY_Sound = "Sound";
    public static String DIY_Key = "Key";
    public static String DIY_GifBG = "Gif bg";
    public static String DIY_BG_Gallery = "Diy Gallery";
    public static String DIY_BG_Camera = "Diy Camera";
    public static String DIY_BG_Unsplash = "Unsplash Item";
    public static String DIY_BG_Category_name = "Bg category name";
    //=====Game
    public static String GameZone = "GameZone";
    /**
     * Each GameZone list name has a matching "more" value; Game equals mainScreen_Game and
     * keyboardMenu_Game.
     */
    public static String GameZone_recent_games = "Recent Games";
    public static String GameZone_recent_games_more = "Recent Games more";
    public static String GameZone_new_games = "New Games";
    public static String GameZone_new_game_more = "New Games more";
    public static String GameZone_trending_games = "Trending Games";
    public static String GameZone_trending_game_more = "Trending Games more";
    public static String Game = "Game";
    public static String stickers = "Stickers";
    public static String stickers_Online = "Online";
    public static String stickers_Downloaded = "Downloaded";

    //Removeads

    public static String removeAds_3_day_start_subscriptiontrial = "removeAds_3_day_start_subscriptiontrial";
    public static String splash_3_day_start_subscriptiontrial = "splash_3_day_start_subscriptiontrial";

    public static String removeAds_subscription_try_version = "removeAds_subscription_try_version";
    public static String splash_subscription_try_version = "splash_subscription_try_version";

    public static String removeAds_subscription_finish = "removeAds_subscription_finish";
    public static String splash_subscription_finish = "splash_subscription_finish";

    public static String removeAds_subscription_skip = "removeAds_subscription_skip";
    public static String splash_subscription_skip = "splash_subscription_skip";

    public static String removeAds = "removeAds";
    /**
     * Unlike its neighbours, Introduction_subscription holds a value with a space instead of its
     * field name.
     */
    public static String Introduction_subscription = "Introduction subscription";
    public static String splash_subscription_policy_read = "splash_subscription_policy_read";


    // Billing
    public static String BILLING_RESPONSE_RESULT_USER_CANCELED = "USER CANCELED";
    /**
     * These billing names are free text: most use spaces, BILLING_RESPONSE_RESULT_ERROR uses an
     * underscore, and BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED ends with a space.
     */
    public static String BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = "BILLING UNAVAILABLE";
    public static String BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = "SERVICE UNAVAILABLE";
    public static String BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = "ITEM UNAVAILABLE";
    public static String BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = "DEVELOPER ERROR";
    public static String BILLING_RESPONSE_RESULT_ERROR = "RESULT_ERROR";
    public static String BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = "ITEM ALREADY OWNED ";
    public static String BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = "ITEM NOT OWNED";
    public static String IABHELPER_USER_CANCELLED = "IABHELPER USER CANCELLED";
    /**
     * The Pb values equal their field names.
     */
    public static String zipPb = "zipPb";
    public static String ThemeDownloadPb = "ThemeDownloadPb";
    public static String stickerDownloadPb = "stickerDownloadPb";
    public static String codePb = "codePb";
    public static String networkPb = "networkPb";
    public static String serverPb = "serverPb";

    ///////////////////////////////////////////   Event Send
    public static void passEventWithLabel_forActivity(Activity home, String key1, String key2, String label) {
        // The cast to TelroTroApplication, the tracker lookup and the send all run inside the try,
        // so any exception from them, including one from a null home or an application of another
        // class, is only logged under tag "msg" with its message, and the caller gets no signal.
        try {
            TelroTroApplication application = (TelroTroApplication) home.getApplication();
            // key1, key2 and label go to the category, action and label of the event before build
            // makes it.
            application.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(key1).setAction(key2).setLabel(label).build());
        } catch (Exception e) {
            Log.w("msg", "passEventWithLabel_forActivity== " + e.getMessage());
        }

    }

    /**
     * Same as passEventWithLabel_forActivity, with no label set.
     */
    public static void passEvent_forActivity(Activity home, String key1, String key2) {
        try {
            TelroTroApplication application = (TelroTroApplication) home.getApplication();
            application.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(key1).setAction(key2).build());
        } catch (Exception e) {
            Log.w("msg", "passEvent_forActivity== " + e.getMessage());
        }


    }

    /**
     * Identical in body to passEvent_forActivity; it differs only in taking a FragmentActivity,
     * which is itself an Activity, so either helper accepts one.
     */
    public static void passEvent_forFragment(FragmentActivity home, String key1, String key2) {
        try {
            TelroTroApplication application = (TelroTroApplication) home.getApplication();
            application.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory(key1).setAction(key2).build());
        } catch (Exception e) {
            Log.w("msg", "passEvent_forFragment== " + e.getMessage());
        }

    }

    /**
     * The livescore names are declared after the helpers but are ordinary public static fields
     * like the rest.
     */
    public static String livescore_detail_view_click = "Keyboard Live Score Detail Click";
    public static String livescore_keyboard = "Keyboard Live Score Click";
    public static String livescore_keyboard_view = "Keyboard Live Score View";
}
