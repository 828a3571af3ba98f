/*
 * Hosts NewFontTabFragment in fontListContainer.
 */
package com.telrotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Fragment.NewFontTabFragment;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/** The keyboard fonts, opened from the settings list: the font list of the store on its own screen. */
public class FontListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_list);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fontListContainer, new NewFontTabFragment()).commit();
        }
    }
}
