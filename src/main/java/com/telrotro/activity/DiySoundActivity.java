/*
 * Binds a checkbox and a seek bar to THEME_PREFS. Each change is written at once with commit and
 * is also copied into Utils' static fields.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Key sound: on or off ("soundEnable") and its volume in 15 steps ("soundProgress", with
 * "soundLevel" the same as a fraction), the keys that Utils.setStaticVariables reads. The sound
 * itself is chosen in SoundListActivity.
 */
public class DiySoundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_sound);
        SharedPreferences prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);

        CheckBox soundOn = findViewById(R.id.diySoundOn);
        // Sound counts as on when the key was never saved.
        soundOn.setChecked(prefs.getBoolean("soundEnable", true));
        // The listeners are attached after the initial values are set, so restoring the saved
        // state writes nothing back.
        soundOn.setOnCheckedChangeListener((button, checked) -> {
            Utils.isSoundOn = checked;
            prefs.edit().putBoolean("soundEnable", checked).commit();
        });

        SeekBar volume = findViewById(R.id.diySoundVolume);
        // The stored float is truncated to an int; the seek bar starts at 10 when nothing was
        // saved.
        volume.setProgress((int) prefs.getFloat("soundProgress", 10));
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every step while the user drags, and writes preferences each time.
                Utils.progress = progress;
                // For example, progress 6 gives a volume of 0.4.
                Utils.mFxVolume = progress / 15f;
                // Both keys are written in one commit, so the step and the fraction always match.
                prefs.edit().putFloat("soundProgress", progress).putFloat("soundLevel", Utils.mFxVolume).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
