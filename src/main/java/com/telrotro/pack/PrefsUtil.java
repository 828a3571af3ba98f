/*
 * Reads and writes int values in one private SharedPreferences file named by PREFS_NAME.
 * getIntPref yields 0 for a missing key, so hasPref tells a stored 0 from no value.
 */
package com.telrotro.pack;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsUtil {
    public static String PREFS_NAME = "name_on_cake_shared_prefs";

    public static int getIntPrefOrDefault(Context context, String keyPrefs, int defValue) {
        return getPrefs(context).getInt(keyPrefs, defValue);
    }

    public static int getIntPref(Context context, String keyPrefs) {
        return getPrefs(context).getInt(keyPrefs, 0);
    }

    public static boolean hasPref(Context context, String keyPrefs) {
        return getPrefs(context).contains(keyPrefs);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putIntPref(Context context, String keyPrefs, int value) {
        // commit writes synchronously on the calling thread, unlike apply.
        getPrefs(context).edit().putInt(keyPrefs, value).commit();
    }
}
