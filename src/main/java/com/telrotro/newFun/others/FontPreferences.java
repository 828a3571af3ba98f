/*
 * Wraps a private SharedPreferences file named after the package plus "_preferences" and writes
 * int values to it.
 */
package com.telrotro.newFun.others;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class FontPreferences {
    public SharedPreferences preferences;

    public FontPreferences(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void saveInt(String key, int value) {
        Objects.requireNonNull(key);
        // apply() updates the in-memory values at once and writes to disk asynchronously.
        this.preferences.edit().putInt(key, value).apply();
    }
}
