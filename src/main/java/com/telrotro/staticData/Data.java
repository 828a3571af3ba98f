/*
 * Static state and helpers used around the app: purchase keys, request page sizes, the shared
 * wallpaper list and the storage root. It also reads the ad-free flag and the API key, splits a
 * file name from a URL, checks the installer, and counts tag hits in the background.
 */
package com.telrotro.staticData;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telrotro.Model.WallpaperCategorymodel;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Purchase keys and state, page sizes of the online lists, and small shared helpers.
 */
public class Data {
    // preference key of the "ads removed" state (unset: not purchased, ads on)
    public static String is_remove_ads = PreferenceKeys.is_remove_ads;
    // remote-config key that turns the subscription offer on
    public static String inAppSubscriptionenabled = "inAppSubscriptionenabled";
    // built-in subscription product id, used when the server's key list is unavailable; no
    // licence key is built in
    public static String pro_app_key = "monthly_subscription";
    public static String base64EncodedPublicKey = "";

    // page sizes sent as pack_limit
    public static String THEME_LOAD_AT_TIME = "20";
    /**
     * These are strings rather than ints, all "20"; changing a value here changes how many items
     * each page request asks for.
     */
    public static String FONT_SECOND_TIME = "20";
    public static String WALLPAPER_LIMT = "20";
    public static String Sticker_LOAD_AT_TIME = "20";

    // the wallpapers of the open category, for the full-screen view
    public static ArrayList<WallpaperCategorymodel> arrayItemCategory = new ArrayList<>();
    // root of the primary storage volume, for document ids "primary:<path>"
    public static String mainPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static boolean getIsAppAdFree(Context context) {
        return PreferenceManager.getBooleanData(context, is_remove_ads);
    }

    /**
     * Returns the value active in remote config at call time, so a newly fetched value shows up
     * only after it has been activated.
     */
    public static String getApiAccessKey() {
        return AdsConfig.remoteConfig.getString(AdsConfig.api_access_key);
    }

    /** The last part of a URL: "http://h/a/b.mp3" gives "b.mp3". */
    public static String getNameFromUrl(String url) {
        // With no slash the whole string comes back (lastIndexOf gives -1, plus 1 is 0). A
        // trailing slash gives an empty name, and a query such as "?x=1" stays attached.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** How many games the "new games" row of the game zone shows. */
    public static String getNewGameListItemCount() {
        return "3";
    }

    /** True only when the app was installed by the Play Store. */
    public static boolean verifyInstallerId(Context context) {
        // getInstallerPackageName gives null when the installer is unknown; calling equals on the
        // literal turns that into false rather than an exception.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /** Counts a use of the given comma-separated theme tags on the content server, in the background. */
    public static void AddUserHit(String tags) {
        // Each call starts its own thread and returns at once, and the caller never learns whether
        // the hit was counted.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(allURL.URL_PREFIX + "addKeyboardtagUserhit.php").openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Writing a body makes the request a POST. Commas are encoded too, so "love,cute"
                // goes out as tag=love%2Ccute.
                connection.getOutputStream().write(("tag=" + URLEncoder.encode(tags, "UTF-8")).getBytes("UTF-8"));
                // Opening the response stream completes the exchange. An HTTP error status throws
                // here and ends up in the log, as does a null tags value.
                connection.getInputStream().close();
            } catch (Exception e) {
                Log.w("msg", "AddUserHit: " + e);
            }
        }).start();
    }
}
