/*
 * Static helpers that pass int and boolean reads and writes through to PrefsUtil, so both kinds
 * share its one preferences file.
 */
package com.telrotro.prefs;

import android.content.Context;

import com.telrotro.pack.PrefsUtil;

/** Int and boolean values in the emoji maker's preferences file (the one PrefsUtil uses). */
public abstract class PrefUtils {
    public static int getInt(Context context, String key) {
        return PrefsUtil.getIntPref(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.putIntPref(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never set reads as false.
        return PrefsUtil.getPrefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, so the value is saved when this returns.
        PrefsUtil.getPrefs(context).edit().putBoolean(key, value).commit();
    }
}
