/*
 * Shows three checkboxes, each tied to a boolean in the theme preferences. Any change is written
 * at once, and all three Utils flags are then reloaded so the keyboard's static state matches what
 * is stored.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Keyboard preferences: vibration, key preview and auto capitals, kept in the keys that
 * Utils.setStaticVariables reads for the keyboard.
 */
public class PreferenceActivity extends Activity {
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
        // These defaults must match the ones read in bind's listener, or an unset box would show
        // one state while Utils holds the other.
        bind(R.id.preferenceVibrate, "vibEnable", false);
        bind(R.id.preferencePreview, "prevEnable", true);
        bind(R.id.preferenceCaps, "capsEnable", true);
    }

    private void bind(int id, String key, boolean defaultValue) {
        CheckBox box = findViewById(id);
        // Shows the stored value, or the default when the key was never written.
        box.setChecked(prefs.getBoolean(key, defaultValue));
        box.setOnCheckedChangeListener((button, checked) -> {
            // commit writes synchronously before the flags below are reread.
            prefs.edit().putBoolean(key, checked).commit();
            // All three flags are refreshed on any change, not only the one for this box.
            Utils.isVibrateOn = prefs.getBoolean("vibEnable", false);
            Utils.isPreviewEnabled = prefs.getBoolean("prevEnable", true);
            Utils.isCapsOn = prefs.getBoolean("capsEnable", true);
        });
    }
}
