/*
 * Builds a single padded TextView in code and shows the app_corrupted message in it; no layout
 * file is inflated.
 */
package com.telrotro.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where the splash sends the user when the app's own resources cannot be loaded: the install is
 * broken and has to be installed again.
 */
public class CorruptedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        // The padding is given in raw pixels, not dp.
        message.setPadding(48, 48, 48, 48);
        message.setText(font.keyboard.fonts.Keyboard.fonts.text.R.string.app_corrupted);
        setContentView(message);
    }
}
