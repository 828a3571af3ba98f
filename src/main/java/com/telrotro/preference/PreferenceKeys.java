/*
 * Constant names for preference keys and files, read by PreferenceManager and other code.
 * THEME_PREFS names the preferences file itself, APP_VERSION_CODE gets a separate path in
 * getStringData, and SOUND_DATA holds the JSON sound list. All fields but DEVICE_SIZE and
 * SOUND_DATA are static but not final. Any code can therefore reassign them while the app runs,
 * which changes the key or file that later reads and writes use.
 */
package com.telrotro.preference;

public class PreferenceKeys {
    /**
     * Only this field and SOUND_DATA are final, so only these two are fixed at compile time.
     */
    public static final String DEVICE_SIZE = "device_size";
    public static final String SOUND_DATA = "SoundData";

    /**
     * A shared flag for the whole process, not a key name; it starts false.
     */
    public static boolean isFromSplash = false;
    public static String Type = "type";
    public static String APP_PKG_NAME = "app_pkg_name";
    /**
     * Used as the file name in every PreferenceManager call, so changing its value sends all reads
     * and writes to another file.
     */
    public static String THEME_PREFS = "THEME_PREFS";
    public static String SHOW_OPEN_AD="OPENAD";
    public static String APP_VERSION_CODE = "app_version_code";
    public static String VERSION_CODE = "version_code";
    public static String THEME_MODEL_KEY = "Theme_model_key";
    /**
     * The stored key string differs from the field name; saved values live under the string, so
     * changing it leaves old values unread.
     */
    public static String LOAD_DEFAULT_THEME = "load_default_theme_2";
    public static String STICKER_PREFS = "STICKER_PREFS";
    public static String OPEN_STICKER_KEYBOARD = "open_sticker";
    public static String CONTACTS_SUGGESTION_ENABLE = "contacts_suggestion_enable";
    public static String IMAGE_PREVIEW_COLOR = "image_preview_color";
    public static String stickerCounter = "stickerCounter";
    public static String THEME_AD_PREFS = "Theme_Ad_Prefs";
    public static String AUTO_CURRACT_ENABLE = "auto_curract_enable";
    public static String bg_name_tmp = "bg_name_tmp";

    public static String inAppSubscriptionenabled = "inAppSubscriptionenabled";
    public static String LOAD_PREDICTION = "load_prediction";
    public static String start_like_pro = "start_like_pro";
    public static String firebase_sticker = "firebase_sticker";
    public static String IS_SHOW_OPENADS = "IS_SHOW_OPENADS";
    public static String in_app_subscription_setup_failed = "in_app_subscription_setup_failed";
    public static String razorpay_subscription_id = "razorpay_subscription_id";
    public static String razorpay_subscription_phone = "razorpay_subscription_phone";
    public static String razorpay_subscription_first_time = "razorpay_subscription_first_time";
    public static String razorpay_subscription_plan_price = "razorpay_subscription_plan_price";
    public static String razorpay_subscription_charge_at = "razorpay_subscription_charge_at";
    public static String razorpay_subscription_current_start = "razorpay_subscription_current_start";
    public static String razorpay_subscription_status = "razorpay_subscription_status";
    public static String razorpay_subscription_cancel_end_of_billing_cycle = "razorpay_subscription_cancel_end_of_billing_cycle";
    public static String razorpay_subscription_created_at = "razorpay_subscription_created_at";

    public static String is_remove_ads = "is_remove_ads";
    public static String google_signin_gmail_address = "google_signin_gmail_address";


    public static String login_account_name = "login_account_name";
    public static String login_gmail = "login_gmail";
    public static String login_user_profile_image = "login_user_profile_image";

    public static String SystemDialogOpened = "SystemDialogOpened";


}
