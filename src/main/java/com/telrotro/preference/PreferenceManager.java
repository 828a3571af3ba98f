/*
 * Wraps the THEME_PREFS shared preferences file with static typed getters and setters for boolean,
 * int, String and float values, plus a reader that decodes the stored sound list from JSON with
 * Gson. With a null context, each setter does nothing and each getter returns false, 0 or an empty
 * string. Most getters also return those values when the read throws, for example when the key
 * holds a value of another type. Writes use apply, which updates memory at once and writes to disk
 * in the background.
 */
package com.telrotro.preference;

import android.content.Context;

import com.telrotro.Model.SoundListItem;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Reads and writes values in the theme shared preferences.
 */
public class PreferenceManager {



    public static boolean getBooleanData(Context context, String key) {
        if (context != null) {
            try {
                // A missing key gives false. A value of another type throws in getBoolean, and
                // that is caught here and also gives false.
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static int getIntData(Context context, String key) {
        if (context != null) {
            try {
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getInt(key, 0);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static String getStringData(Context context, String key) {
        if (context != null) {
            // matches takes the key constant as a regular expression, and its characters are all
            // literal, so only that exact key takes this branch. A null key throws here. Only this
            // branch catches read errors; for other keys an error goes to the caller.
            if (key.matches(PreferenceKeys.APP_VERSION_CODE))
                try {
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getString(key, "");
            } catch (Exception e) {
                return "";
            }
            else {
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getString(key, "");
            }
        } else {
            return "";
        }
    }

    public static void saveData(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply returns at once, so a read straight after sees the new value in memory even before
        // it reaches disk.
        context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean value) {
        if (context != null) {
            try {
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getBoolean(key, value);
            } catch (Exception e) {
                // When the read throws, the result is false, not the supplied default.
                return false;
            }
        } else {
            return false;
        }
    }

    public static int getIntData(Context context, String key, int value) {
        if (context != null) {
            try {
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getInt(key, value);
            } catch (Exception e) {
                // When the read throws, the result is 0, not the supplied default.
                return 0;
            }
        } else {
            return 0;
        }
    }


    public static void saveData(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }


    public static void saveData(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }


    public static String getStringData(Context context, String key, String value) {
        if (context == null) {
            return "";
        }
        // No try here, so a value of another type throws to the caller; a null context gives ""
        // rather than the supplied default.
        return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getString(key, value);
    }


    public static void saveData(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }


    public static float getFloatData(Context context, String key, Float value) {
        if (context != null) {
            try {
                // The Float default is unboxed inside the try, so a null default also ends in 0,
                // as a read error does.
                return context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE).getFloat(key, value);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }



    public static ArrayList<SoundListItem> getSoundList(Context context) {
        Gson g = new Gson();
        // A missing key or a null context gives "", and Gson returns null for empty input, so the
        // method then returns null instead of an empty list.
        String listString = getStringData(context, PreferenceKeys.SOUND_DATA, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SoundListItem objects rather than generic maps.
        return g.fromJson(listString, new TypeToken<ArrayList<SoundListItem>>() {
        }.getType());
    }


}
